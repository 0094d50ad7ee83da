package ru.cylevel.cx.utils;

/**
 * Listener для событий, которым не нужно передавать аргументы
 */
public interface EventListener0 
{
    /**
     * Действие
     */
    public void processEvent(); 
}
