/*
 * Static helpers over arrays. The convert methods map each source item through a converter into an
 * array the caller supplies. The search methods scan linearly: indexOf compares items with
 * CxComparer.isEqualGeneric, and indexOfOrException and contains both build on it, while
 * selectFirst asks an ItemSelector instead.
 */
package ru.cylevel.cx.utils;

import java.util.Collection;

import ru.cylevel.cx.exception.CxInvalidArgumentException;
import ru.cylevel.cx.exception.CxNullArgumentException;

/**
 *  Набор функций для массивов
 */
public class CxArrays
{
    /**
     * Проекция source_ в destination_; возвращает destination_
     */
    public static <TItem,TResult> TResult[] convert(TItem[] source_, TResult[] destination_, ItemConverter<? super TItem, ? extends TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        // destination_ needs at least source_.length slots, or writing past its end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < source_.length; i++)
            destination_[i] = converter_.convert(source_[i]);
        return destination_;
    }

    /**
     * Проекция source_ в destination_; возвращает destination_
     */
    public static <TItem,TResult> TResult[] convert(Collection<TItem> source_, TResult[] destination_, ItemConverter<? super TItem, ? extends TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        int i = 0;
        // Items are stored from index 0 in the collection's iteration order, and slots past the
        // collection's size keep their old values.
        for (TItem t : source_)
            destination_[i++] = converter_.convert(t);
        return destination_;
    }

    public static <TItem> int indexOf(TItem[] array_, TItem item_)
    {
        for (int i = 0; i < array_.length; i++)
        {
            if (CxComparer.isEqualGeneric(array_[i], item_))
                return i;
        }
        // Returns -1 when nothing matches, including for an empty array; with duplicates, the
        // lowest index is returned.
        return -1;
    }

    public static <TItem> int indexOfOrException(TItem[] array_, TItem item_)
    {
        int index = indexOf(array_, item_);
        if (index < 0)
            throw new CxInvalidArgumentException("item_", "The item {0} is not in the array", item_);
        return index;
    }

    public static <TItem> boolean contains(TItem[] array_, TItem item_)
    {
        return indexOf(array_, item_) >= 0;
    }

    /**
     * Returns true at the first false element, so an empty array gives false.
     */
    public static boolean anyFalse(boolean[] array_)
    {
        for (boolean b : array_)
        {
            if (!b)
                return true;
        }
        return false;
    }

    public static <TItem> TItem selectFirst(TItem[] array_, ItemSelector<? super TItem> selector_)
    {
        for (TItem t : array_)
        {
            if (selector_.allow(t))
                return t;
        }
        // Returns null both when nothing matches and when the first match is itself null.
        return null;
    }
}
