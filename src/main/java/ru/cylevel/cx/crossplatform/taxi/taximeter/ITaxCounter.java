/*
 * Declares a counter exposing min/max bounds for distance and time, a cost and a running sum,
 * multipliers, a round type and interval, and two serialization pairs, read/write and
 * readFromCache/writeToCache.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;

public interface ITaxCounter 
{
    /**
     * Interface fields are implicitly public static final, so these are int codes 1, 2 and 3
     * shared by every implementer.
     */
    public final int RoubdType_MATH = 1;
    public final int RoubdType_UP = 2;
    public final int RoubdType_DOWN = 3;
			
    double GetMin();
    double GetMax();
    double GetDistMin();
    double GetTimeMin();
    double GetDistMax();
    double GetTimeMax();
    double GetCost();
    void Reset();
    void FixCounter();
    /**
     * Each multiplier comes with its own flag for whether it is used.
     */
    void SetMultiplier(double distanceMultiplier, boolean useDistanse, double timeMultiplier, boolean useTime);
    String GetInfo();
    boolean write(DataWriterLevel writer) throws IOException;
    boolean read(DataReaderLevel reader) throws IOException;
    void writeToCache(DataWriterLevel writer) throws IOException;
    void readFromCache(DataReaderLevel reader) throws IOException;
    int GetRoundType();
    int GetInterval();
    boolean GetIsTime();
    void updateSum(double CurrSum, int NewTransition);
    double getSum();
    int GetCondTime();
    int GetCondDistance();
    void SetCurrentStepValue(double stepCost, double stepMeters, int stepSeconds);
    String getShortInfo();
}
