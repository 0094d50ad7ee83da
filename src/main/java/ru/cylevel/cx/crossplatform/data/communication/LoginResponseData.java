/*
 * The server's reply to a login. After the base code and message, and only when the code is LR_Ok,
 * it carries the user ID, session ID, server time, a settings block in its own nested level, and
 * extra bytes. write and read walk these fields in the same order.
 */
package ru.cylevel.cx.crossplatform.data.communication;

import java.io.IOException;
import java.util.Date;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

/**
 * Результат, возвращаемый сервером в ответ на авторизацию
 */
public class LoginResponseData extends RequestResult {

    /**
     * Нормальный ответ
     */
    public static final int LR_Ok = 10;

    /**
     * Неверные логин/пароль
     */
    public static final int LR_Invalid = 20;

    /**
     * Повторный вход
     */
    public static final int LR_SecondLogon = 30;

    /**
     * Слишком старая версия протокола для авторизации, нужно обновить версию клиента
     */
    public static final int LR_OldProtocolVersion = 40;

    /**
     * Неизвестная версия протокола
     */
    public static final int LR_UnknownProtocolVersion = 50;

    /**
     * Неизвестная ошибка.
     */
    public static final int LR_Failed = 100;


    /**
     * Ид-р пользователя, присвоенный при аутентификации
     */
    public Long IDUser;

    /**
     * Идентификатор сессии
     */
    public String sessionID;

	/**
	 * Время на сервере
	 */
	public Date serverTime;


    /**
     * Настройки сессии
     */
    public SettingsDataBase settings;

    /**
     * Доплнительные данные
     */
    public byte[] extraData;


    public LoginResponseData() {
    }

    public LoginResponseData(Date serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public boolean isSuccess() {
        return resultCode == LR_Ok;
    }


    @Override
    public boolean write(DataWriterLevel writer__) throws IOException { 
    	// Base write returns isSuccess, which here means resultCode equals LR_Ok. A failed login
    	// therefore serializes only the code and message.
    	if(super.write(writer__)){
	   		writer__.putNLong(IDUser);
	   		writer__.putString(sessionID);
	   		writer__.putDateTime(serverTime);
		    // The nested level is obtained and released even when settings is null. The read side
		    // handles this slot by checking for a null level.
		    DataWriterLevel level = writer__.getWriter().get();
	   		if(settings != null) settings.write(level);
	   		level.release();
	   		writer__.putWithSize(extraData);
     		return true;
    	}
    	return false;
    }

    @Override
    public boolean read(DataReaderLevel reader__) throws IOException {
        if(super.read(reader__)){
      		IDUser = reader__.readNLong();
	   		sessionID = reader__.readString();
	    	serverTime = reader__.readDateTime();
    	    // A null level leaves settings untouched. Otherwise a new SettingsDataBase is filled
    	    // from the level, and the level is then released.
    	    DataReaderLevel level = reader__.getReader().get();
	   		if(level != null){
	   			settings = new SettingsDataBase();
	   			settings.read(level);
	   			level.release();
	   		}
	   		extraData = reader__.readByteArray();
			return true;
       	}
    	return false;
    }
}
