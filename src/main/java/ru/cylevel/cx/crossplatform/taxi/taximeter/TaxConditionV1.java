/*
 * Models one node of a fare tree: each node holds fare counters and child nodes, and is either a
 * zone node matched by ID or a speed node that must stay in a speed range for a delay before it
 * passes. The root has no parent and is always active. CheckCondition walks down the tree, and
 * when an inactive node passes it asks its parent to Activate it, which activates that child and
 * deactivates its siblings with their subtrees. SetCurrDistance pushes travelled distance down the
 * tree, and GetCost sums counter values over it, timing time counters from each node's activation.
 * read/write carry only configured fields, while readFromCache/writeToCache also carry runtime
 * state, and each pair must keep the same field order.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.CxArrays;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.CxFormat;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

//========================================================================================
public class TaxConditionV1 extends NamedItem implements ITaxCondition {
	/**
	 * Null only for the root; SetNull reads it to decide whether the node starts active, so it
	 * must be set before SetNull runs.
	 */
	private TaxConditionV1 Parent;
	
	public boolean IsArea;
	/**
	 * Speed bounds checked by non-zone nodes; a SpeedMax of 0 means no upper bound, so with
	 * SpeedMin 20 and SpeedMax 0 any speed of 20 or more passes.
	 */
	public int SpeedMin;
	public int SpeedMax;
	/**
	 * Seconds a non-zone node must keep passing its speed check before it passes; 0 lets it pass
	 * on the first call.
	 */
	public int ActivateAfter;
	/**
	 * While the parent's exclusive child still passes, a non-exclusive sibling cannot take over,
	 * but an exclusive one is activated at once.
	 */
	public boolean IsExclusive;
	
	/**
	 * SetNull runs after the base constructor with Parent still null, so a node built here starts
	 * active like a root.
	 */
	public TaxConditionV1(DataReaderLevel dataReader) throws IOException {
		super(dataReader);
		SetNull();
	}
	
	/**
	 * SetNull runs again after Parent is set because the first pass, inside this(dataReader),
	 * marked the node active as if it were a root.
	 */
	private TaxConditionV1(DataReaderLevel dataReader, TaxConditionV1 parent) throws IOException {
		this(dataReader);
		Parent = parent;
		SetNull();
	}

	@Override
	public boolean read(DataReaderLevel dataReader) throws IOException {
		// Field order here and in the loops below must mirror write.
		readCommonProperties(dataReader);
		
		// A null count is taken as zero, giving an empty array rather than null, which the loops
		// elsewhere read through length.
		Integer nInt0 = dataReader.readNInt();
		int nInt = (nInt0 == null) ? 0 : nInt0;
		
		Counters = new TaxCounterV1[nInt];
		for (int i = 0; i < nInt; i++) Counters[i] = new TaxCounterV1(dataReader);
		
		nInt0 = dataReader.readNInt();
		nInt = (nInt0 == null) ? 0 : nInt0;
		Children = new TaxConditionV1[nInt];
		// Children get this node as parent, so they start inactive and can later call back into
		// its Activate.
		for (int i = 0; i < nInt; i++) Children[i] = new TaxConditionV1(dataReader, this);
		
		return true;
	}

	@Override
	public boolean write(DataWriterLevel dataWriter) throws IOException {
		writeCommonProperties(dataWriter);
		
		// A null or empty array is written as a zero flag instead of a count.
		if (Counters == null || Counters.length == 0) {
			dataWriter.putFlagZero();
		}
		else {
			dataWriter.putInt(Counters.length);
			for (int i = 0; i < Counters.length; i++) Counters[i].write(dataWriter);
		}
		
		if (Children == null || Children.length == 0) {
			dataWriter.putFlagZero();
		}
		else {
			dataWriter.putInt(Children.length);
			for (int i = 0; i < Children.length; i++) Children[i].write(dataWriter);
		}
		
		return true;
	}
	
	@Override
	public void readFromCache(DataReaderLevel dataReader) throws IOException {
		// Order mirrors writeToCache: configured fields, runtime fields, then counters and
		// children, each with its runtime state.
		readCommonProperties(dataReader);
		readPrivateFields(dataReader);
		
		Integer nInt0 = dataReader.readNInt();
		int nInt = (nInt0 == null) ? 0 : nInt0;
		
		Counters = new TaxCounterV1[nInt];
		for (int i = 0; i < nInt; i++) {
			TaxCounterV1 counter = new TaxCounterV1();
			counter.readFromCache(dataReader);
			Counters[i] = counter;
		}
		
		nInt0 = dataReader.readNInt();
		nInt = (nInt0 == null) ? 0 : nInt0;
		Children = new TaxConditionV1[nInt];
		for (int i = 0; i < nInt; i++) {
			// Built with this as parent, so SetNull leaves it inactive until its cached flag
			// overrides that.
			TaxConditionV1 child = new TaxConditionV1(this);
			child.readFromCache(dataReader);
			Children[i] = child;
			// ExclusiveChild is not stored in the cache, so it is rebuilt here from a child
			// restored as both active and exclusive.
			if (child.IsActiveted && child.IsExclusive) ExclusiveChild = child;
		}
	}

	@Override
	public boolean writeToCache(DataWriterLevel dataWriter) throws IOException {
		writeCommonProperties(dataWriter);
		writePrivateFields(dataWriter);
		
		if (Counters == null || Counters.length == 0) {
			dataWriter.putFlagZero();
		}
		else {
			dataWriter.putInt(Counters.length);
			for (int i = 0; i < Counters.length; i++) Counters[i].writeToCache(dataWriter);
		}
		
		if (Children == null || Children.length == 0) {
			dataWriter.putFlagZero();
		}
		else {
			dataWriter.putInt(Children.length);
			for (int i = 0; i < Children.length; i++) Children[i].writeToCache(dataWriter);
		}
		
		return true;
	}
	
	/**
	 * Writes the configured fields in the order readCommonProperties reads them.
	 */
	protected void writeCommonProperties(DataWriterLevel dataWriter) throws IOException {
		super.write(dataWriter);
		
		dataWriter.putBool(IsArea);
		dataWriter.putInt(SpeedMin);
		dataWriter.putInt(SpeedMax);
		dataWriter.putInt(ActivateAfter);
		dataWriter.putBool(IsExclusive);
	}
	
	/**
	 * Distance counters are fed by SetCurrDistance and Recalculate, time counters by GetCost and
	 * Recalculate.
	 */
	public TaxCounterV1[] Counters;
	public TaxConditionV1[] Children;

	//---------------------------------------------------------------------------
	public TaxConditionV1() {
		// Parentless node, so it starts active; with ID 0 it is left out of collectAreaList even
		// though it is marked as a zone.
		super((UUID) null);
		Parent = null;
		SetNull();

		ID = 0;
		Name = null;
		IsArea = true; // Предусловие всегда является зоной
		Counters = new TaxCounterV1[0];
	}
	
	/**
	 * Empty child node, left inactive by SetNull; readFromCache uses this to restore children.
	 */
	public TaxConditionV1(TaxConditionV1 parent) {
		super((UUID) null);
		Parent = parent;
		SetNull();

		Counters = new TaxCounterV1[0];
	}
	
	//---------------------------------------------------------------------------
	@Override
	public String GetInfo(int level) {
		String res = "";
		// Level 0 is the root call: the root prints no heading or counters, only its children at
		// level 1 and deeper.
		if (level > 0) {
			res = "Условие \"" + Name + "\" :\n";
		    for (int i = 0; i < Counters.length; i++) res += "  " + Counters[i].GetInfo() + "\n";
		}
		    
		for (int i = 0; i < Children.length; i++) res = res + Children[i].GetInfo(level + 1);
		
		return res;
	}	
	
	@Override
	public String getShortInfo(int level) {
		String res = "";
		if (level > 0) {
			res = Name + ":\n";
		    for (int i = 0; i < Counters.length; i++) res += "\t" + Counters[i].getShortInfo() + "\n";
		}
		    
		for (int i = 0; i < Children.length; i++) res = res + Children[i].getShortInfo(level + 1);
		
		return res;
	}

	//---------------------------------------------------------------------------
	@Override
	public void Reset() {
		// The root returns to active and every other node to inactive, with timers and distances
		// cleared, then counters and the whole subtree are reset.
		SetNull();		

		for (int i = 0; i < Counters.length; i++) Counters[i].Reset();
		for (int i = 0; i < Children.length; i++) Children[i].Reset();
	}	

	//---------------------------------------------------------------------------
	@Override
	public void SetCurrDistance(double currDistance, double time, int speed) {
		// Stored even when inactive, since Activate uses the parent's value as the child's start
		// distance.
		CurrDistanceKm = currDistance;
		if (IsActiveted) {
			LastDistanceKm = CurrDistanceKm;
			
			for (int i = 0; i < Counters.length; i++)
				if (!Counters[i].IsTime) {
					// Distance covered since activation: started at 2.5 km and now at 4.0 km gives
					// 1.5 for each distance counter.
					double currValue = LastDistanceKm - StartDistanceKm;
					Counters[i].SetCurrentStepValue(currValue);
				}
		}
		
		// Passed to every child, active or not, so each keeps CurrDistanceKm current for a later
		// activation of its own children.
		for (int i = 0; i < Children.length; i++)
			Children[i].SetCurrDistance(currDistance, time, speed);
	}
	
	//---------------------------------------------------------------------------
	private double CurrDistanceKm;// Путь от начала выполнения такси
	private double StartDistanceKm;//Путь учтенный при активацции условия
	private double LastDistanceKm;//Последний сохраненный путь 
	/**
	 * After SetNull only the root is active; other nodes become active through Activate, cache
	 * restore or SetIsActivated.
	 */
	private boolean IsActiveted;
	
	private TaxConditionV1 ExclusiveChild; // активный подчиненный узел, если он становится активным, переключиться на него	
	/**
	 * Start of the ActivateAfter delay; null means not started, and it is cleared whenever speed
	 * leaves the range.
	 */
	private Date ConditionTimeForActivate;
	/**
	 * Moment of activation; GetCost counts time-counter minutes from it.
	 */
	private Date LastActivationTime;
	
	//---------------------------------------------------------------------------
	private void SetNull() {
		ExclusiveChild = null;
		if (Parent != null) IsActiveted = false;
		else IsActiveted = true;
		CurrDistanceKm = 0.0;
		StartDistanceKm = 0.0;
		LastDistanceKm = 0.0;
		ConditionTimeForActivate = null;
		LastActivationTime = null;
	}
	
	//---------------------------------------------------------------------------
	@Override
	public boolean CheckCondition(long zone, Long strictZone, int speed, boolean parentIsExclusive) {
		// Runs the full check with no forced time mode, so a node may start its delay timer and
		// its children are checked too.
		return CheckCondition(zone, null, speed, false, false, parentIsExclusive);
	}
	
	@Override
	public boolean CheckCondition(long zone, Long strictZone, int speed, boolean forceTimeCheckOfCurrentNode, boolean forceTimeCheckOnSubnodes, boolean parentIsExclusive)	{
		boolean res = true;
		
		// The root always passes; zone nodes pass only when zone equals their ID and never use the
		// delay timer.
		if (Parent == null) res = true;
		else if (IsArea) {
			// Если это зона, проверить только условие зоны, но все время проверять
			if (zone != ID)	res = false;
		}
		// Проверить диапазон скорости для этой зоны, не было ли превышение
		else if (SpeedMin > speed || (speed > SpeedMax && SpeedMax != 0)) {
			res = false; // Это временное условие, начало отсчета времени будет с ближайшего результата false 
			ConditionTimeForActivate = null;
		}
		else {
			// The first passing call starts the timer and fails if ActivateAfter is positive.
			// forceTimeCheckOnSubnodes sends a node to the elapsed-time check instead of starting
			// a timer, as Recalculate needs.
			if (ConditionTimeForActivate == null && !forceTimeCheckOnSubnodes) {
				if (ActivateAfter > 0) {
					InternalLog.log("TAXIMETR: Условие ", Name, " будет активировано через ", DataUtils.getInt(ActivateAfter), " секунд");
					res = false;
				}
				ConditionTimeForActivate = InternalClock.now();
			}
			else {
				// Fails while fewer seconds than ActivateAfter have passed: with ActivateAfter 30,
				// after 20 seconds it fails, at 30 it passes.
				if (ActivateAfter > CxDate.getSecondSince(ConditionTimeForActivate)) res = false;
			}
		}
		
		// условие зоны, скорости, времени и есть...
		if (res) {
			if (Parent != null && !IsActiveted) { // Если не зона, то надо это условие выполнить что бы его сделать активным!				
				if (Parent.ExclusiveChild != null && !IsExclusive) { // Посмотреть, что выставлено в родительском объекте и если наш объект не является эксклюзивным, сравнить его с эксклюзинвым(вернее попробовать сделать его эксклюзивным)						
					// The exclusive sibling is checked with forceTimeCheckOfCurrentNode true, so
					// its own children are not visited by this check.
					if (!Parent.ExclusiveChild.CheckCondition(zone, null, speed, true, false, false)) {
						// если в родительском объекте выбран эксклюзивный узел, но без выполнения условий, то сам становится эксклюзивным
						Parent.Activate(this);
					}
					else {		
						if (IsExclusive) Parent.Activate(this);
					}
				}
				else Parent.Activate(this); // нет в родителе эксклюзинвного узла, то самый первый становится эксклюзивным для родителя
			}
			
			// A forced check of one node stops here, so the exclusive sibling's subtree is not
			// walked as a side effect; children's results never change this node's result.
			if (!forceTimeCheckOfCurrentNode)	{
				// Проверить подузлы если условие верно. Если подчиненные узлы не являются зоной и принадлежит к разным веткам дерева, эта проверка не выполниться
				// а при следующем вызове с нужной зоной - выполниться
				for (int i = 0; i < Children.length; i++)
					Children[i].CheckCondition(zone, null, speed, false, false, false);
			}			
		}
	
		return res;
	}
	
	//---------------------------------------------------------------------------
	@Override
	public void Recalculate(int minutes, float distance, long zone, Long strictZone, int speed)	{
		// This moves the timer start back by the given minutes so the recursive check below
		// passes forceTimeCheckOnSubnodes and skips starting a new timer.
		ConditionTimeForActivate = CxDate.addMinutes(InternalClock.now(), -minutes);
		if (CheckCondition(zone, null, speed, false, true, false)) { // Если условие прошло, то надо обновить счетчики !!!!!!!
			// The backdated time makes GetCost's time counters include the recalculated minutes.
			LastActivationTime = ConditionTimeForActivate;
			StartDistanceKm = 0;
			LastDistanceKm = distance;
			
			for (int i = 0; i < Counters.length; i++) {
				Counters[i].FixCounter();
				if (Counters[i].IsTime) Counters[i].SetCurrentStepValue(minutes); // если время то записываем время 
				else Counters[i].SetCurrentStepValue(distance); // если растояние то записываем растояние
			}
			
			
			// Children are recalculated only when this node passes, so a failing branch keeps its
			// state.
			for (int i = 0; i < Children.length; i++)
				Children[i].Recalculate(minutes, distance, zone, null, speed);
		}
	}
	
	//---------------------------------------------------------------------------
	@Override
	public void SetStartDistance(double distance) {
		StartDistanceKm = distance;
	}	
	
	//---------------------------------------------------------------------------
	@Override
	public void Activate(ITaxCondition current)	{
		// Only the matching child is activated; every other child, and through Deactivate its
		// whole subtree, is switched off, so Activate(null) switches off all children.
		for (int i = 0; i < Children.length; i++) {
			// Пометить как активный только выбраный (current), сбросить это условие для всех остальных
			if (current == Children[i])	{
				if (Children[i].IsExclusive) ExclusiveChild = Children[i];
				else ExclusiveChild = null;
				
				Children[i].LastActivationTime = InternalClock.now();
				// Start distance is this parent's CurrDistanceKm, kept current by SetCurrDistance,
				// so the child's distance counters start from zero.
				Children[i].SetStartDistance(CurrDistanceKm);
				Children[i].IsActiveted = true;
				
				InternalLog.log("TAXIMETR:  Активировано условие (Name: ", Children[i].Name, " StartDistance: ", DataUtils.getDouble(CurrDistanceKm), " LastActivationTime: ", (LastActivationTime == null) ? "null" : CxFormat.format(LastActivationTime), ")");
			}
			else Children[i].Deactivate();
		}
	}

	//---------------------------------------------------------------------------
	@Override
	public double GetCost(double waitingCost, int deadend) {
		double res = 0.0;
		
		for (int i = 0; i < Counters.length; i++) {
			// Time counters get minutes since activation: 90 seconds give 1.5, and a node never
			// activated gives 0.
			if (Counters[i].IsTime) {
				double time = 0;
				if (LastActivationTime != null) time = CxDate.getSecondSince(LastActivationTime) / 60.0;
				Counters[i].SetCurrentStepValue(time);
			}
				
			res += Counters[i].GetSum();
		}
		
		
		// Costs of the whole subtree add up, inactive nodes included.
		for (int i = 0; i < Children.length; i++) res += Children[i].GetCost(waitingCost, deadend);		
		
		return res;
	}

	//---------------------------------------------------------------------------		
	@Override
	public void Deactivate() {
		
		// Counters are fixed only on the change from active to inactive, so repeated calls do not
		// fix them again.
		if (IsActiveted) {
			for (int i = 0; i < Counters.length; i++) Counters[i].FixCounter();
			IsActiveted = false;
		}
		
		// Cascades down: every child is deactivated the same way.
		Activate(null);
		
		ConditionTimeForActivate = null;
		LastActivationTime = null;
	}
	
	//---------------------------------------------------------------------------
	@Override
	public void collectAreaList(Vector zoneList) {
		// Depth-first with each parent before its children; zone nodes with ID 0 are skipped.
		if (IsArea && ID != 0) zoneList.addElement(new NamedItem(ID, Name));
		for (int i = 0, len = Children.length; i < len; i++) Children[i].collectAreaList(zoneList);
	}	

	//------------------------------------------------
	@Override
	protected void appendPropertiesText(StringBuffer buff) {
		super.appendPropertiesText(buff);
		buff.append(", IsArea=").append(IsArea);
		buff.append(", SpeedMin=").append(SpeedMin);
		buff.append(", SpeedMax=").append(SpeedMax);
		buff.append(", ActivateAfter=").append(ActivateAfter);
		buff.append(", IsExclusive=").append(IsExclusive);
		buff.append(", Counters=").append(CxArrays.toString(Counters));
		buff.append(", Children=").append(CxArrays.toString(Children));
	}
	
	@Override
	protected String getClassShortName() {
		return "TaxCondition";
	}
	
	/**
	 * Reads in the order writeCommonProperties writes; any change must be made in both.
	 */
	private void readCommonProperties(DataReaderLevel dataReader) throws IOException {
		super.read(dataReader);
		
		IsArea = dataReader.readBool();
		SpeedMin = dataReader.readInt();
		SpeedMax = dataReader.readInt();
		ActivateAfter = dataReader.readInt();
		IsExclusive = dataReader.readBool();
	}
	
	/**
	 * Runtime state in writePrivateFields order; Parent comes from the constructor and
	 * ExclusiveChild is rebuilt by readFromCache.
	 */
	private void readPrivateFields(DataReaderLevel dataReader) throws IOException {
		IsActiveted = dataReader.readBool();
		CurrDistanceKm = dataReader.readDouble();
		StartDistanceKm = dataReader.readDouble();
		LastDistanceKm = dataReader.readDouble(); 
		ConditionTimeForActivate = dataReader.readDateTime();
		LastActivationTime = dataReader.readDateTime();
	}
	
	private void writePrivateFields(DataWriterLevel dataWriter) throws IOException {
		dataWriter.putBool(IsActiveted);
		dataWriter.putDouble(CurrDistanceKm);
		dataWriter.putDouble(StartDistanceKm);
		dataWriter.putDouble(LastDistanceKm);
		dataWriter.putDateTime(ConditionTimeForActivate);
		dataWriter.putDateTime(LastActivationTime);
	}
	
	
	
	
	@Override
	public ITaxCondition GetExclusiveChild() {
		// Null when no child is active or the active child is not exclusive.
		return ExclusiveChild;
	}

	@Override
	public boolean GetIsExclusive() {
		return IsExclusive;
	}

	@Override
	public void SetLastActivationTime(Date lastActivationTime) {
		// Changes the base time this node's time counters use in GetCost.
		this.LastActivationTime = lastActivationTime;
	}

	@Override
	public void SetIsActivated(boolean b) {
		// Sets only the flag: no counters are fixed and siblings are not deactivated, unlike
		// Activate and Deactivate.
		IsActiveted = b;
	}

	@Override
	public String GetName() {
		return Name;
	}
	
	@Override
	public boolean GetAllDistance() {
		// This and the methods below return fixed values or do nothing: no all-distance or
		// all-time mode, multipliers of 1, and no going or running conditions.
		return false;
	}
	
	@Override
	public boolean GetAllTime() {
		return false;
	}
	
	@Override
	public double GetDistanceMultiplier() {
		return 1;
	}
	
	@Override
	public double GetTimeMultiplier() {
		return 1;
	}

	@Override
	public boolean HasGoingCondition() {
		return false;
	}

	@Override
	public boolean HasRunningCondition() {
		return false;
	}

	@Override
	public void StopHere() {
	}
}
//---------------------------------------------------------------------------
