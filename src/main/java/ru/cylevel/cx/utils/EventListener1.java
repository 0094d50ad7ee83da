package ru.cylevel.cx.utils;

/**
 * Listener для событий, которым нужно передавать аргументы
 */
public interface EventListener1<TEventArg> 
{
    /**
     * Действие
     */
    public void processEvent(TEventArg eventArg); 
}
