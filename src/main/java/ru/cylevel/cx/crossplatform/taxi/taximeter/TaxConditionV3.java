/*
 * Models one node of a tree of tariff conditions, adding time and distance multipliers and their
 * two flags to the inherited condition fields. read builds a node from the stream in this order:
 * common properties, a count-prefixed list of counters, then a count-prefixed list of child
 * conditions read recursively with this node as parent. readFromCache uses the same layout but
 * also restores private fields and counter state. CheckCondition walks the tree from the root,
 * tests each node against car, zone, speed or movement, asks the parent to activate a matching
 * node and then descends into its children. StopHere pushes multipliers into counters along the
 * activated path.
 */
package ru.cylevel.cx.crossplatform.taxi.taximeter;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.utils.CxDate;
import ru.cylevel.cx.crossplatform.utils.DataUtils;
import ru.cylevel.cx.crossplatform.utils.InternalClock;
import ru.cylevel.cx.crossplatform.utils.InternalLog;

public class TaxConditionV3 extends TaxConditionV2 {
	/**
	 * Codes compared with ConditionType in CheckCondition; Unknown and any other value match no
	 * case there, so such a node below the root never reports itself active.
	 */
	public static class TaxConditionTypes {
		public static final int Unknown = 0;
		public static final int Area = 1;
		public static final int Speed = 2;
		public static final int Zone = 3;
		public static final int NotInZone = 4;
		public static final int Going = 5;
		public static final int Running = 6;
	}

	double TimeMultiplier;
	double DistanceMultiplier;
	boolean AllTime;
	boolean AllDistance;

	public TaxConditionV3() {
		super();
		Parent = null;
		SetNull();
		ID = 0L;
		Name = null;
		ConditionType = TaxConditionTypes.Area;
		Counters = new TaxCounterV3[0];
		IDZone = 0L;
	}

	public TaxConditionV3(ITaxCondition taxCondition) {
		super();
		Parent = taxCondition;
		SetNull();
		Counters = new TaxCounterV3[0];
	}

	/**
	 * A node with no parent after reading is a root and starts activated; any other node starts
	 * inactive until CheckCondition activates it.
	 */
	public TaxConditionV3(DataReaderLevel reader) throws IOException {
		super();
		read(reader);
		ExclusiveChild = null;
		if (Parent != null) {
			isActivated = false;
		} else {
			isActivated = true;
		}
	}

	/**
	 * Called from read for each child, with this node passed as parent once the child's own
	 * subtree has been read.
	 */
	protected TaxConditionV3(DataReaderLevel reader, ITaxCondition parent)
			throws IOException {
		super();
		read(reader);
		Parent = parent;
		ExclusiveChild = null;
		if (Parent != null) {
			isActivated = false;
		} else {
			isActivated = true;
		}
	}

	@Override
	protected void readCommonProperties(DataReaderLevel r) throws IOException {
		super.readCommonProperties(r);

		TimeMultiplier = r.readDouble();
		DistanceMultiplier = r.readDouble();
		AllTime = r.readBool();
		AllDistance = r.readBool();
	}

	@Override
	protected void writeCommonProperties(DataWriterLevel r) throws IOException {
		super.writeCommonProperties(r);

		r.putDouble(TimeMultiplier);
		r.putDouble(DistanceMultiplier);
		r.putBool(AllTime);
		r.putBool(AllDistance);
	}

	@Override
	public boolean read(DataReaderLevel r) throws IOException {
		readCommonProperties(r);

		Integer readCount = r.readNInt();
		// A null count becomes zero, so Counters and Children end up as empty arrays rather than
		// null and the loops over them elsewhere simply do nothing.
		int count = readCount == null ? 0 : readCount;
		Counters = new TaxCounterV3[count];
		for (int i = 0; i < count; i++)
			Counters[i] = new TaxCounterV3(r);

		readCount = r.readNInt();
		count = readCount == null ? 0 : readCount;
		Children = new TaxConditionV3[count];
		// Each child reads its own counters and children before the next sibling is read, so the
		// stream holds the tree depth-first.
		for (int i = 0; i < count; i++)
			Children[i] = new TaxConditionV3(r, this);
		return true;
	}

	@Override
	public void readFromCache(DataReaderLevel r) throws IOException {
		readCommonProperties(r);
		// The cache layout adds private fields after the common properties and uses readFromCache
		// on each counter, restoring running totals as well as settings.
		readPrivateFields(r);

		Integer readCount = r.readNInt();
		int count = readCount == null ? 0 : readCount;
		Counters = new TaxCounterV3[count];
		for (int i = 0; i < count; i++) {
			TaxCounterV3 counter = new TaxCounterV3();
			counter.readFromCache(r);
			Counters[i] = counter;
		}

		readCount = r.readNInt();
		count = readCount == null ? 0 : readCount;
		Children = new TaxConditionV3[count];
		for (int i = 0; i < count; i++) {
			TaxConditionV3 chld = new TaxConditionV3(this);
			chld.readFromCache(r);
			Children[i] = chld;
			// Restores the exclusive child from cached state; if several children are cached as
			// activated and exclusive, the last one wins.
			if (chld.isActivated && chld.IsExclusive) ExclusiveChild = chld;
		}
	}

	/**
	 * Returns whether this node's own condition holds for the given car, zone, speed and movement
	 * flag; as side effects it activates the node through its parent and re-checks its children,
	 * unless deactivateAllExclusive is true, as when the parent's exclusive child is probed.
	 */
	@Override
	public boolean CheckCondition(long carId, Long zoneId, int speed,
			boolean deactivateAllExclusive, boolean isStart, boolean going) {

		int count;
		boolean conditionhIsActive = false;

		if (Parent == null) {
			conditionhIsActive = true;
		} else {
			switch (ConditionType) {
			case TaxConditionTypes.Area:
				conditionhIsActive = carId == ID;
				break;
			case TaxConditionTypes.Speed:
				if (SpeedMin <= speed && (SpeedMax == 0 || speed <= SpeedMax)) {
					// The first in-range call that is not a start records the moment and is active
					// at once only when ActivateAfter is zero or less; later calls compare elapsed
					// seconds, so with ActivateAfter 10 a check after 4 seconds is inactive and
					// one after 12 is active.
					if (ConditionTimeForActivate == null && !isStart) {
						if (ActivateAfter > 0) {
							InternalLog
									.log("TAXIMETR: Условие ",
											Name,
											" будет активировано через ",
											DataUtils.getInt(ActivateAfter),
											" секунд)");
							conditionhIsActive = false;
						} else {
							conditionhIsActive = true;
						}
						ConditionTimeForActivate = InternalClock.now();
					} else {
						if (ActivateAfter > CxDate
								.getSecondSince(ConditionTimeForActivate)) {
							conditionhIsActive = false;
						} else {
							conditionhIsActive = true;
						}
					}
				} else {
					ConditionTimeForActivate = null;
					conditionhIsActive = false;
				}
				break;
			case TaxConditionTypes.Zone:
				conditionhIsActive = zoneId != null && IDZone == zoneId;
				if (!conditionhIsActive)
					Deactivate();
				break;
			case TaxConditionTypes.NotInZone:
				conditionhIsActive = !(zoneId != null && IDZone == zoneId);
				if (!conditionhIsActive)
					Deactivate();

				break;
			case TaxConditionTypes.Going:
				conditionhIsActive = going;
				break;
			case TaxConditionTypes.Running:
				conditionhIsActive = !going;
			}
		}

		if (conditionhIsActive) {
			// Only a matching node not yet activated asks its parent for activation; when the
			// parent already has an exclusive child and this node is not exclusive, activation
			// happens only if that exclusive child's own condition no longer holds.
			if (Parent != null && !isActivated) {
				if (Parent.GetExclusiveChild() != null && !IsExclusive) {
					if (!Parent.GetExclusiveChild().CheckCondition(carId,
							zoneId, speed, true, false, going)) {
						Parent.Activate(this);
					} else if (IsExclusive) {
						Parent.Activate(this);
					}
				} else {
					Parent.Activate(this);
				}
			}

			if (!deactivateAllExclusive) {
				for (count = 0; count < Children.length; count++) {
					Children[count].CheckCondition(carId, zoneId, speed, false,
							false,
							going);
				}
			}
		}

		return conditionhIsActive;
	}

	public double GetTimeMultiplier() {
		return TimeMultiplier;
	}

	public double GetDistanceMultiplier() {
		return DistanceMultiplier;
	}

	public boolean GetAllTime() {
		return AllTime;
	}

	public boolean GetAllDistance() {
		return AllDistance;
	}

	public boolean HasGoingCondition() {
		if (ConditionType == TaxConditionTypes.Going)
			return true;

		for (int count = 0; count < Children.length; count++) {
			if (Children[count].HasGoingCondition())
				return true;
		}

		return false;
	}

	public boolean HasRunningCondition() {
		if (ConditionType == TaxConditionTypes.Running)
			return true;

		for (int count = 0; count < Children.length; count++) {
			if (Children[count].HasRunningCondition())
				return true;
		}

		return false;
	}

	/**
	 * An inactive node does nothing, not even for its children, so multipliers reach counters only
	 * along the chain of activated nodes.
	 */
	public void StopHere() {
		InternalLog.log("TAXIMETR: StopHere Условие " + Name + " isActivated = "
				+ isActivated + " ConditionType = " + ConditionType);
		if (isActivated) {
			if (ConditionType == TaxConditionTypes.Zone
					|| ConditionType == TaxConditionTypes.NotInZone) {
				for (int count = 0; count < Counters.length; count++) {
					Counters[count].SetMultiplier(DistanceMultiplier,
							AllDistance, TimeMultiplier, AllTime);
				}
			}

			for (int count = 0; count < Children.length; count++) {
				Children[count].StopHere();
			}

		}
	}

	@Override
	protected void appendPropertiesText(StringBuffer shortInfo) {
		super.appendPropertiesText(shortInfo);
		shortInfo.append(", TimeMultiplier=");
		shortInfo.append(TimeMultiplier);
		shortInfo.append(", DistanceMultiplier=");
		shortInfo.append(DistanceMultiplier);
		shortInfo.append(", AllTime=");
		shortInfo.append(AllTime);
		shortInfo.append(", AllDistance=");
		shortInfo.append(AllDistance);
	}

	@Override
	protected String getClassShortName() {
		return "TaxConditionV3";
	}
}
