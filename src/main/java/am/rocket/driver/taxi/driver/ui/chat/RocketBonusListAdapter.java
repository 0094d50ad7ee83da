/*
 * Shows each bonus as a row with its translated title and a BonusView that gets one progress model
 * per collector. getView rebuilds that model list from the bonus on every call, so the adapter
 * keeps no per-row state. setData replaces the whole content.
 */
package am.rocket.driver.taxi.driver.ui.chat;

import am.rocket.driver.R;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.Bonus;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusActiveList;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusTuple;
import am.rocket.driver.taxi.driver.ui.BonusView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RocketBonusListAdapter extends ArrayAdapter<Bonus> {

    public static RocketBonusListAdapter create(Context context) {
        BonusActiveList stub = new BonusActiveList();
        return new RocketBonusListAdapter(context, stub);
    }

    public RocketBonusListAdapter(Context ctx, List<Bonus> data) {
        // The -1 resource ids are never used, because getView inflates its own row layout.
        super(ctx, -1, -1, data);
    }

    public void setData(BonusActiveList data) {
        clear();

        addAll(data);

        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        if (_inflater == null) {
            _inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return _inflater;
    }

    private LayoutInflater _inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Inflates only when no recycled view is passed in. A reused view is refilled below, so
        // the title and the bonus models must be set on every call.
        if (view == null) {
            view = getInflater().inflate(R.layout.rocket_list_item_bonus, null);
        }

        final Bonus bonus = getItem(position);

        TextView title = view.findViewById(R.id.title);

        title.setText(bonus.getTranslation());

        List<BonusView.Model> bonusViewModelList = new ArrayList<>();

        for (BonusTuple bonusTuple : bonus.getCollectors()) {
            int timing = 0;

            try {
                // Strips the listed symbols and letters from the timing text and parses the rest
                // as an integer, so a value such as ">=1500" gives 1500. Any parse failure leaves
                // timing at 0.
                timing = Integer.valueOf(bonusTuple.getCollector().getTiming().replace("=", "").replace("f", "").replace("n", "").replace(">", "").replace("e", "").replace("d", "").replace("w", "").replace("m", ""));
            } catch (Exception ignore) {
            }

            // Values of 1000 or more are shortened by integer division: 1500 becomes "1k" and 999
            // stays "999". The counter follows the same rule.
            String bounds = timing < 1000 ? String.valueOf(timing) : timing / 1000 + "k";
            String count = bonusTuple.getActive().getCounter() < 1000 ? String.valueOf(bonusTuple.getActive().getCounter()) : bonusTuple.getActive().getCounter() / 1000 + "k";

            // Percent done is the counter divided by timing, times 100, truncated: counter 750
            // with timing 1500 gives 50. A zero timing yields 0 instead of dividing by zero.
            BonusView.Model model = new BonusView.Model(
                    bonusTuple.getCollector().getTranslation(),
                    count + " из " + bounds,
                    timing == 0 ? 0 : (int) (bonusTuple.getActive().getCounter() * 1F / timing * 100),
                    Color.parseColor("#e7ae50"),
                    Color.parseColor("#009900")
            );

            bonusViewModelList.add(model);
        }

        BonusView bonusView = view.findViewById(R.id.bonus);

        bonusView.setModelList(bonusViewModelList);

        return view;
    }
}
