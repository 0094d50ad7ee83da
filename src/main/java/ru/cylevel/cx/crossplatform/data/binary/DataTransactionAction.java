package ru.cylevel.cx.crossplatform.data.binary;

public interface DataTransactionAction {
	
	void perform(DataTransaction transaction);
	
	void onDone(DataTransaction transaction);
	
	void onError(DataTransaction transaction, String errorText, boolean fail);
}
