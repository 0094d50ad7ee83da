package ru.cylevel.cx.server;

import ru.cylevel.cx.exception.CxCheckedException;

/**
 * Логиниться не удалось по какой-то причине.
 */
public class CxLogonFailedException extends CxCheckedException {

    //region Kind
    public enum Kind {
        Error,

        /**
         * Ошибка сервера.
         */
        ServerError,

        Invalid,

        /**
         * Повторный вход.
         */
        SecondLogon,

        /**
         * Доступ закрыт.
         */
        AccessDenied,

        /**
         * Ошибка лицензии.
         */
        LicenseDenied,

        /**
         * Превышены ограничения лицензии.
         */
        LicenseLimit
    }
    //endregion Kind

    //region fields & constructors
    private Kind _kind;
    private final String _innerMessage;

    /**
     * No message, so getMessage and getInnerMessage both return null.
     */
    public CxLogonFailedException(final Kind kind) {
        this._kind = kind;
        this._innerMessage = null;
    }

    /**
     * The message is kept separately so getInnerMessage returns it even if getMessage is
     * overridden.
     */
    public CxLogonFailedException(final Kind kind, final String message) {
        super(message);
        this._kind = kind;
        this._innerMessage = message;
    }

    public CxLogonFailedException(final Throwable cause, final Kind kind, final String message) {
        super(cause, message);
        this._kind = kind;
        this._innerMessage = message;
    }

    public String getInnerMessage() {
        return _innerMessage;
    }

    /**
     * Kind is set only by the constructors and may be null if a caller passes null.
     */
    public Kind getKind() {
        return _kind;
    }
    //endregion fields & constructors
}
