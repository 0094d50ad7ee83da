/*
 * Carries one activated tariff plan and two lists of plans, all as NamedItem. The single plan is
 * stored in a nested level that may be absent, and each list is read as a nullable length followed
 * by that many items. read and write must keep this layout in step.
 */
package ru.cylevel.cx.crossplatform.taxi.data;

import java.io.IOException;

import ru.cylevel.cx.crossplatform.data.binary.BinaryDeserializable;
import ru.cylevel.cx.crossplatform.data.binary.BinarySerializable;
import ru.cylevel.cx.crossplatform.data.binary.DataReaderLevel;
import ru.cylevel.cx.crossplatform.data.binary.DataWriterLevel;
import ru.cylevel.cx.crossplatform.data.binary.NamedItem;
import ru.cylevel.cx.crossplatform.utils.ArraySerializer;

public final class TariffsPlanInfo implements BinarySerializable,
		BinaryDeserializable {
	public TariffsPlanInfo() {
	}

	public TariffsPlanInfo(DataReaderLevel reader) throws IOException {
		read(reader);
	}

	public NamedItem ActivetedPlan;
	public NamedItem[] TariffPlanList;
	public NamedItem[] PurchasedPlanList;

	@Override
	public boolean write(DataWriterLevel writer) throws IOException {
		// The nested level is opened and released even when ActivetedPlan is null, leaving it
		// empty.
		DataWriterLevel wr = writer.getWriter().get();
		if (ActivetedPlan != null)
			ActivetedPlan.write(wr);
		wr.release();
		ArraySerializer.write(TariffPlanList, writer);
		ArraySerializer.write(PurchasedPlanList, writer);
		return true;
	}

	@Override
	public boolean read(DataReaderLevel reader) throws IOException {
		DataReaderLevel rd = reader.getReader().get();
		// A null nested reader means no activated plan. Otherwise the plan is parsed from it, and
		// the level is released before the lists are read from the outer reader.
		ActivetedPlan = rd == null ? null : new NamedItem(rd);
		if (rd != null)
			rd.release();
		TariffPlanList = deserializeNamedItems(reader);
		PurchasedPlanList = deserializeNamedItems(reader);
		return true;
	}

	protected NamedItem[] deserializeNamedItems(DataReaderLevel reader)
			throws IOException {
		// A null length gives a null array and 0 gives an empty one; a length of 2 reads two
		// NamedItems in turn.
		Integer len = reader.readNInt();
		NamedItem[] items = null;
		if (len != null) {
			items = new NamedItem[len.intValue()];
			for (int i = 0; i < items.length; i++) {
				NamedItem row = new NamedItem(reader);
				items[i] = row;
			}
		}
		return items;
	}

}
