/*
 * Static helpers that run caller-supplied ItemSelector, ItemConverter, ItemEntryConverter or Func2
 * callbacks over arrays, Iterables, Lists and Collections. They filter, project, count, search,
 * partition, remove and group elements, or copy them into arrays and maps. Each method walks its
 * source once, in source order or in reverse where a reverse_ flag is given, and the search
 * methods stop at the first match. Methods that take destination lists only append to them, so
 * callers can collect results across several calls. A null source always raises
 * CxNullArgumentException naming the parameter, and this happens before any callback runs.
 */
package ru.cylevel.cx.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.cylevel.cx.exception.CxNullArgumentException;

/**
 *  Набор функций для коллекций
 */
public class CxCollections
{    
    /**
     * Добавляет разрешенные элементы из source_ в destination_
     * @return Количество добавленных элементов
     */
    public static <TItem> int copy(TItem[] source_, List<TItem> destination_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (destination_ == null)
            throw new CxNullArgumentException("destination_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        // The count is the number of elements appended by this call, not destination_'s final
        // size. For example, if destination_ already holds 2 items and 3 of 5 source items are
        // allowed, the result is 3 and the list holds 5.
        int count = 0;
        for (int i = 0 ; i < source_.length; i++)
        {
            TItem t = source_[i];
            // Null array elements reach the selector as they are; whether they are kept is decided
            // only by its answer.
            if (selector_.allow(t))
            {
                destination_.add(t);
                count++;
            }
        }
        return count;
    }
    
    /**
     * Добавляет разрешенные элементы из source_ в destination_
     * @return Количество добавленных элементов
     */
    public static <TItem> int copy(Iterable<TItem> source_, List<TItem> destination_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (destination_ == null)
            throw new CxNullArgumentException("destination_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        int count = 0;
        // Iterable form with the same counting rule as the array form; destination_ is appended to
        // and never cleared.
        for (TItem t : source_)
        {
            if (selector_.allow(t))
            {
                destination_.add(t);
                count++;
            }
        }
        return count;
    }
    
    /**
     * Проекция source_ в destination_
     */
    public static <TItem,TResult> void copy(Iterable<TItem> source_, List<TResult> destination_, ItemConverter<TItem,TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (destination_ == null)
            throw new CxNullArgumentException("destination_");
        if (converter_ == null)
            throw new CxNullArgumentException("converter_");
        
        for (TItem t : source_)
        {
            // Every element is converted and appended, so destination_ grows by exactly the number
            // of source elements, including any null results from the converter.
            destination_.add(converter_.convert(t));
        }
    }

    public static <TItem,TResult> List<TResult> convert(Iterable<TItem> source_, ItemConverter<TItem,TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        
        // A new ArrayList is returned on each call; unlike the copy overloads, nothing is appended
        // to a caller's list.
        List<TResult> result = new ArrayList<TResult>();
        for (TItem t : source_)
        {
            result.add(converter_.convert(t));
        }
        return result;
    }
    
    public static <TItem,TResult> List<TResult> convert(TItem[] source_, ItemConverter<TItem,TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        
        List<TResult> result = new ArrayList<TResult>();
        // Array form of the same projection: result index i holds the converted value of
        // source_[i].
        for (TItem t : source_)
        {
            result.add(converter_.convert(t));
        }
        return result;
    }
    
    public static <TItem,TResult> List<TResult> selectValues(TItem[] source_, ItemConverter<TItem,TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        
        List<TResult> result = new ArrayList<TResult>();
        for (TItem t : source_)
        {
            TResult value = converter_.convert(t);
            // Null results are dropped, so indexes no longer line up with source_. For example,
            // converting [a, b, c] where b maps to null yields the two-element list [f(a), f(c)].
            if (value != null)
                result.add(value);
        }
        return result;
        
    }
    
    /**
     * Выборка
     */
    public static <TItem> List<TItem> select(Iterable<TItem> source_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        // Matches keep their source order in a new list; an empty source or no matches gives an
        // empty list, never null.
        List<TItem> list = new ArrayList<TItem>();
        for (TItem item : source_)
        {
            if (selector_.allow(item))
            {
                list.add(item);
            }
        }
        return list;
    }
    
    /**
     * Подсчитывает количество подходящих элементов
     */
    public static <TItem> int count(Iterable<TItem> source_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        // Unlike any, this keeps iterating to the end, so the selector runs on every element.
        int count = 0;
        for (TItem item : source_)
        {
            if (selector_.allow(item))
            {
                count++;
            }
        }
        return count;
    }
    
    public static <TItem> TItem first(Iterable<TItem> source_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        // Iteration stops at the first allowed element. A null return means either that nothing
        // matched or that the matching element was itself null.
        for (TItem item : source_)
        {
            if (selector_.allow(item))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * Возвращает первый элемент, для которого selector_ (принимает объект и параметр) вернул true
     * @return найденный элемент или null
     */
    public static <TItem,TParam> TItem first(Iterable<TItem> source_, TParam param_, Func2<TItem,TParam,Boolean> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        for (TItem item : source_)
        {
            // param_ is passed unchanged to every call, so one selector instance can serve
            // different criteria. The Boolean result is unboxed, so a selector returning null
            // throws NullPointerException here.
            if (selector_.perform(item, param_))
            {
                return item;
            }
        }
        return null;
    }
    
    public static <TItem> boolean any(Iterable<TItem> source_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        // Stops at the first match; an empty source gives false without calling the selector.
        for (TItem item : source_)
        {
            if (selector_.allow(item))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Разделяет коллекцию
     * @param suitableItems_ сюда будут добавлены внутренние элементы
     * @param otherItems_ сюда будут добавлены внешние элементы
     * @return количество подходящих элементов
     */
    public static <TItem> int split(Iterable<TItem> source_, List<TItem> suitableItems_, List<TItem> otherItems_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        if (suitableItems_ == null)
            throw new CxNullArgumentException("suitableItems_");
        if (otherItems_ == null)
            throw new CxNullArgumentException("otherItems_");
        
        // Each element goes to exactly one of the two lists, and the returned count equals the
        // number appended to suitableItems_. For example, [1,2,3,4] with an even-number selector
        // appends [2,4] and [1,3] and returns 2.
        int count = 0;
        for (TItem item : source_)
        {
            if (selector_.allow(item))
            {
                count++;
                suitableItems_.add(item);
            }
            else
            {
                otherItems_.add(item);
            }
        }
        return count;
    }
    
    /**
     * Разделяет коллекцию
     * @param suitableItems_ сюда будут добавлены внутренние элементы
     * @param otherItems_ сюда будут добавлены внешние элементы
     * @return количество подходящих элементов
     */
    public static <TItem> int split(List<TItem> source_, List<TItem> suitableItems_, List<TItem> otherItems_, boolean reverse_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        if (suitableItems_ == null)
            throw new CxNullArgumentException("suitableItems_");
        if (otherItems_ == null)
            throw new CxNullArgumentException("otherItems_");
        
        int count = 0;
        // reverse_ walks indexes from size-1 down to 0 using get(i), so both output lists receive
        // elements in reverse source order: [1,2,3] with an even-number selector gives suitable
        // [2] and other [3,1].
        if (reverse_)
        {
            int size = source_.size();
            // The size is read once before the loop, so the source must keep its length while the
            // selector runs.
            for (int i = size - 1; i >= 0; i--)
            {
                TItem item = source_.get(i);
                if (selector_.allow(item))
                {
                    count++;
                    suitableItems_.add(item);
                }
                else
                {
                    otherItems_.add(item);
                }
            }
        }
        else
        {
            // The forward branch uses the List's own iterator and behaves like the Iterable
            // overload.
            for (TItem item : source_)
            {
                if (selector_.allow(item))
                {
                    count++;
                    suitableItems_.add(item);
                }
                else
                {
                    otherItems_.add(item);
                }
            }
        }
        return count;
    }

    /**
     * Преобразует элементы и разделяет их по условию
     */
    public static <TItem,TResult> int convertAndSplit(List<TItem> source_, List<TResult> suitableItems_, List<TResult> otherItems_, boolean reverse_, ItemSelector<TItem> selector_, ItemConverter<TItem, TResult> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        if (suitableItems_ == null)
            throw new CxNullArgumentException("suitableItems_");
        if (otherItems_ == null)
            throw new CxNullArgumentException("otherItems_");
        
        int count = 0;
        if (reverse_)
        {
            int size = source_.size();
            for (int i = size - 1; i >= 0; i--)
            {
                TItem item = source_.get(i);
                // The converter runs for every element before the selector. The selector judges
                // the original item, not the converted value, and both lists receive converted
                // values.
                TResult result = converter_.convert(item);
                if (selector_.allow(item))
                {
                    suitableItems_.add(result);
                    count++;
                }
                else
                {
                    otherItems_.add(result);
                }
            }
        }
        else
        {
            for (TItem item : source_)
            {
                TResult result = converter_.convert(item);
                if (selector_.allow(item))
                {
                    suitableItems_.add(result);
                    count++;
                }
                else
                {
                    otherItems_.add(result);
                }
            }
        }
        return count;
    }

    /**
     * Разделяет коллекцию (для случаев, когда надо проверить принадлежность к двум разным группам). 
     * @param others_ сюда будут добавлены остальные элементы (может быть null)
     */
    public static <TItem> void split(Iterable<TItem> source_, List<TItem> itemsA_, List<TItem> itemsB_, List<TItem> others_, ItemSelector<TItem> selectorA_, ItemSelector<TItem> selectorB_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (itemsA_ == null)
            throw new CxNullArgumentException("itemsA_");
        if (itemsB_ == null)
            throw new CxNullArgumentException("itemsB_");
        if (selectorA_ == null)
            throw new CxNullArgumentException("selectorA_");
        if (selectorB_ == null)
            throw new CxNullArgumentException("selectorB_");
        
        for (TItem t : source_)
        {
            // selectorA_ takes priority: an element allowed by both selectors goes only to
            // itemsA_, and selectorB_ is not called for it.
            if (selectorA_.allow(t))
            {
                itemsA_.add(t);
            }
            else if (selectorB_.allow(t))
            {
                itemsB_.add(t);
            }
            else if (others_ != null)
            {
                // Reached only when others_ is non-null; with a null others_, elements rejected by
                // both selectors are not collected anywhere.
                others_.add(t);
            }
        }
    }

    /**
     * Выборка
     */
    public static <TItem> List<TItem> select(TItem[] source_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        // Array form of select: matches in array order in a new list, never null.
        List<TItem> list = new ArrayList<TItem>();
        for (TItem item : source_)
        {
            if (selector_.allow(item))
            {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Удаляет элементы по условию. Возвращает количество удаленных элементов
     */
    public static <TItem> int remove(Collection<TItem> source_, ItemSelector<TItem> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        int count = 0;
        // Removal goes through the iterator, so the collection can shrink during the walk without
        // ConcurrentModificationException. An iterator without remove support throws
        // UnsupportedOperationException at the first match.
        Iterator<TItem> i = source_.iterator();
        while(i.hasNext())
        {
            TItem t = i.next();
            if (selector_.allow(t))
            {
                i.remove();
                count++;
            }
        }
        return count;
    }

    public static <TItem,TParam> int remove(Collection<TItem> source_, TParam param_, Func2<TItem,TParam,Boolean> selector_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        if (selector_ == null)
            throw new CxNullArgumentException("selector_");
        
        int count = 0;
        // Same iterator-based removal as above, with param_ handed to the selector for every
        // element.
        Iterator<TItem> i = source_.iterator();
        while(i.hasNext())
        {
            TItem t = i.next();
            if (selector_.perform(t, param_))
            {
                i.remove();
                count++;
            }
        }
        return count;
    }
    
    public static <TResult> TResult[] toArray(Collection<? extends TResult> source_, TResult[] array_)
    {
        if (array_ == null)
            throw new CxNullArgumentException("array_");
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        
        int size = source_.size();
        // A too-short array is replaced by a new one of exactly size elements, created
        // reflectively with the same component type, so a String[] argument yields a String[]. An
        // array that is long enough is filled in place, and slots past size keep their old
        // contents.
        if (array_.length < size)
        {
            array_ = (TResult[])Array.newInstance(array_.getClass().getComponentType(), size);
        }
        
        int index = 0;
        
    	Iterator<? extends TResult> i = source_.iterator();
    	while(i.hasNext())
    	{
            // Elements are stored from index 0 in iteration order; the iteration must yield no
            // more elements than the size read above.
            array_[index++] = i.next();
    	}
        
    	// The returned array may be a different object from array_, so callers must use the return
    	// value.
    	return array_;
    }
    
    /**
     * Переносит источник в новую MAP-у
     */
    public static <TItem,TKey,TValue> Map<TKey,TValue> toMap(Iterable<TItem> source_, ItemEntryConverter<TItem,TKey,TValue> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        
        // Keys and values come from separate getKey and getValue calls per item. A repeated key
        // overwrites the earlier value, so the last item wins, and the HashMap does not keep
        // source order.
        HashMap<TKey,TValue> map = new HashMap<TKey,TValue>();
        for (TItem item: source_)
        {
            map.put(converter_.getKey(item), converter_.getValue(item));
        }
        return map;
    }
    
    /**
     * переносит источник в новую MAP-у
     */
    public static <TItem,TKey,TValue> Map<TKey,TValue> toMap(TItem[] source_, ItemEntryConverter<TItem,TKey,TValue> converter_)
    {
        if (source_ == null)
            throw new CxNullArgumentException("source_");
        
        HashMap<TKey,TValue> map = new HashMap<TKey,TValue>();
        // Array form with the same last-wins rule for duplicate keys.
        for (TItem item: source_)
        {
            map.put(converter_.getKey(item), converter_.getValue(item));
        }
        return map;
    }
    
    public static <TKey extends Comparable<TKey>, TItem> Map<TKey, List<TItem>> group(Iterable<TItem> source_, ItemConverter<TItem,TKey> selector_, TKey nullReplacement_)
    {
    	if (source_ == null)
    		throw new CxNullArgumentException("source_");
    	if (selector_ == null)
    		throw new CxNullArgumentException("selector_");
        if (nullReplacement_ == null)
            throw new CxNullArgumentException("nullReplacement_");
        
    	// The TreeMap keeps groups sorted by the keys' natural order. Its natural-ordering put
    	// rejects null keys, which is why null keys are replaced by nullReplacement_ before use.
    	TreeMap<TKey, List<TItem>> result = new TreeMap<TKey, List<TItem>>();
    	// currentKey and list cache the group of the previous element, so runs of equal
    	// consecutive keys skip the map lookup.
    	TKey currentKey = null;
    	List<TItem> list = null;
    	for (TItem t : source_)
    	{
    		TKey key = selector_.convert(t);
    		if (key == null)
    			key = nullReplacement_;
    		// Trace for keys [a, a, b, a]: the first a finds nothing and creates a list, and the
    		// second a matches currentKey and reuses it. b gets its own list, and the last a finds
    		// the existing list via get, so group a ends with three items in source order.
    		if (!key.equals(currentKey))
    		{
    			list = result.get(key);
    			currentKey = key;
    		}
    		// A null from get means the key has no group yet, so a new list is created and
    		// registered under that key.
    		if (list == null)
    		{
    			list = new ArrayList<TItem>();
    			result.put(key, list);
    		}
    		list.add(t);
    	}
    	return result;
    }
}
