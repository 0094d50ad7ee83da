/*
 * Builds the login message sent to the server and can also decode it. Versions, terminal and
 * application type, timestamp, debug text and role go out as plain fields. Login and password
 * bytes are XOR-masked with values taken from the timestamp and the version fields. read must see
 * the fields in exactly the order write puts them. It must unmask the login before the password,
 * because the password mask uses the login length.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.exception.CxInvalidOperationException;
import ru.cylevel.cx.crossplatform.utils.DataUtils;

/**
 * Класс с данными, посылаемыми серверу для авторизации
 */
public class LoginRequestData implements BinarySerializable, BinaryDeserializable {

    /**
     * Текущая версия протокола
     */
    public static final int PROTOCOL_CURRENT_VERSION = 2;

    /**
     * Прикладная программа Такси ИКС водитель
     */
    public static final int APPLICATION_TAXI_X_DRIVER = 10;

    /**
     * J2ME
     */
    public static final int TT_J2ME = 10;

    /**
     * Android
     */
    public static final int TT_Android = 20;

    /**
     * Windows
     */
    public static final int TT_Windows = 30;

    /**
     * IOS
     */
    public static final int TT_IOS = 40;

    /**
     * Версия протокола
     */
    public int protocolVersion;

    /**
     * Версия программы клиента
     */
    public int applicationVersion;

    /**
     * Версия платформы клиента
     */
    public int platformVersion;

    /**
     * Тип прикладной программы
     */
    public int applicationType;

    /**
     * Тип используемой платформы
     */
    public int terminalType;

    /**
     * Логин пользователя
     */
    public String login;

    /**
     * Пароль пользователя
     */
    public String password;

    /**
     * Дата на клиенте в момент формирования запроса. Используется, для шифрования
     */
    public Date timestamp;

    /**
     * Роль пользователя
     */
    public long role;

    /**
     * Отладочная информация о платформе клиента
     */
    public String debugInfo;

    /**
     * Дополнительные данные. Зависят от версии протокола
     */
    public byte[] extraData;

    /**
     * Нужно ли запрашивать дополнительные данные
     */
    public boolean requestExtraData;


    /**
     * setDebugInfo also sets timestamp. write needs it non-null because it passes it to
     * Calendar.setTime.
     */
    public LoginRequestData() {
        protocolVersion = PROTOCOL_CURRENT_VERSION;
        terminalType = TT_Android;
        applicationType = APPLICATION_TAXI_X_DRIVER;
        setDebugInfo();
    }

    @Override
    public boolean write(DataWriterLevel writerLevel) throws IOException {

        // Credentials are checked before anything is put, so a blank login or password throws
        // without leaving partial data on the level.
        if (this.login == null || this.login.trim().length() == 0)
            throw new CxInvalidOperationException("Login is empty");
        if (this.password == null || this.password.trim().length() == 0)
            throw new CxInvalidOperationException("Password is empty");


        writerLevel.putInt(protocolVersion);
        writerLevel.putInt(applicationVersion);
        writerLevel.putInt(platformVersion);
        writerLevel.putInt(terminalType);
        writerLevel.putInt(applicationType);
        writerLevel.putDateTime(timestamp);
        writerLevel.putString(debugInfo);
        writerLevel.putLong(role);

        Calendar setup = Calendar.getInstance();
        setup.setTime(timestamp);

        // Each login byte is XORed with the millisecond field of the timestamp, which is 0 to 999.
        // The compound assignment narrows to byte, so only the low eight bits matter. For example,
        // 300 ms gives a mask of 44, since 300 − 256 = 44.
        byte[] loginData = DataUtils.getBytes(this.login);
        int dateModifier = setup.get(Calendar.MILLISECOND);
        for (int i = 0; i < loginData.length; ++i)
            loginData[i] ^= dateModifier;

        writerLevel.putWithSize(loginData);

        // Addition binds tighter than XOR, so this is (applicationVersion << 4) ^ login length ^
        // ((platformVersion << 3) + platformVersion). The length counts characters, not bytes. For
        // example, applicationVersion 1, a 3-character login and platformVersion 2 give 16 ^ 3 ^
        // 18 = 1.
        int passwordModifier = (applicationVersion << 4) ^ this.login.length() ^ (platformVersion << 3) + platformVersion;
        byte[] passwordData = DataUtils.getBytes(this.password);
        for (int i = 0; i < passwordData.length; ++i)
            passwordData[i] ^= passwordModifier;

        writerLevel.putWithSize(passwordData);
        writerLevel.putWithSize(extraData);
        writerLevel.putBool(requestExtraData);
        return true;

    }

    @Override
    public boolean read(DataReaderLevel readerLevel) throws IOException {

        // Any protocol version other than the current one returns false at once. The other fields
        // stay unchanged and the rest of the message is left unread.
        protocolVersion = readerLevel.readInt();
        if(protocolVersion != PROTOCOL_CURRENT_VERSION)
            return false;

        applicationVersion = readerLevel.readInt();
        platformVersion = readerLevel.readInt();
        terminalType = readerLevel.readInt();
        applicationType = readerLevel.readInt();
        timestamp = readerLevel.readDateTime();
        debugInfo = readerLevel.readString();
        role = readerLevel.readLong();

        Calendar setup = Calendar.getInstance();
        setup.setTime(timestamp);

        byte[] loginData = readerLevel.readByteArray();
        // XORing again with the same value restores the original bytes. The timestamp read above
        // gives the same millisecond that write used.
        int dateModifier = setup.get(Calendar.MILLISECOND);
        for (int i = 0; i < loginData.length; ++i)
            loginData[i] ^= dateModifier;
        this.login = DataUtils.getString(loginData);

        // Uses the length of the decoded login, which must equal the length write used. That is
        // why the login is decoded before the password.
        int passwordModifier = (applicationVersion << 4) ^ login.length() ^ (platformVersion << 3) + platformVersion;
        byte[] passwordData = readerLevel.readByteArray();
        for (int i = 0; i < passwordData.length; ++i)
            passwordData[i] ^= passwordModifier;
        password = DataUtils.getString(passwordData);

        extraData = readerLevel.readByteArray();
        requestExtraData = readerLevel.readBool();
        return true;
    }

    /**
     * 	Устанавливася информация для отладки
     */
    public final void setDebugInfo() {

    	// The timestamp is replaced on every call, which changes the login mask used by any later
    	// write.
    	timestamp = new Date();
        StringBuffer buffer = new StringBuffer();

        // System properties and memory figures are collected only when DataUtils.isMicroEdition is
        // true; otherwise nothing is appended.
        if (DataUtils.isMicroEdition()) {
    	    appendProperty(buffer, "microedition.configuration");
    	    appendProperty(buffer, "microedition.profiles");
    	    appendProperty(buffer, "microedition.platform");
            appendProperty(buffer, "microedition.locale");
            appendProperty(buffer, "microedition.encoding");
    	    buffer.append("totalMemory:");
    		buffer.append(Runtime.getRuntime().totalMemory());
    		buffer.append('\n');
    		buffer.append("freeMemory:");
    		buffer.append(Runtime.getRuntime().freeMemory());
    		buffer.append('\n');
        }

		debugInfo = buffer.toString();
    }

    private void appendProperty(StringBuffer buffer, String name) {

        // A missing property is written as the text null, so each line keeps the name:value form.
        String value = System.getProperty(name);
        buffer.append(name);
        buffer.append(':');
        buffer.append(value != null ? value : "null");
        buffer.append('\n');
    }
}
