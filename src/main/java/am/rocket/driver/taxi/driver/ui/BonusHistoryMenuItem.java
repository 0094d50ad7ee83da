/*
 * Fetches the driver's bonus history when this menu entry is tapped and shows it as text in an
 * information dialog. Each click first cancels any request still in flight. A reactive chain then
 * formats the returned list off the main thread and hands the finished string to the main thread,
 * where the dialog opens on the activity of the content given to the constructor.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.list.MenuListItem;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusHistory;

import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

class BonusHistoryMenuItem extends MenuListItem {
    BonusHistoryMenuItem(UIContent content, boolean itemToLeft, Integer imageResourceId) {
        super(itemToLeft, imageResourceId);
        this.content = content;
    }

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    final UIContent content;
    private Disposable activeHistoryGetterDisposable;

    @Override
    public void onItemClick(View view) {
        // Disposing an unfinished earlier request stops repeated taps from opening one dialog per
        // tap, because only the newest subscription can still deliver.
        if (activeHistoryGetterDisposable != null && !activeHistoryGetterDisposable.isDisposed()) {
            activeHistoryGetterDisposable.dispose();
        }

        final BonusHistoryMenuItem item = this;
        activeHistoryGetterDisposable = Endpoint.getBonusesHistory()
                .map(list -> {
                    StringBuilder sb = new StringBuilder();
                    // Each entry becomes up to four lines: the receipt time if present, then the
                    // value directly followed by the list-wide measure with no space (value 50 and
                    // measure "pt" give "50pt"), then the translation, then a blank separator. An
                    // empty history still opens a dialog, with empty text.
                    for (BonusHistory history : list.getHistory()) {
                        if (history.getReceivedAt() != null) {
                            sb.append(item.dateFormat.format(history.getReceivedAt()));
                            sb.append("\n");
                        }

                        sb.append(history.getValue());
                        sb.append(list.getMeasure());
                        sb.append("\n");

                        sb.append(history.getTranslation());
                        sb.append("\n");
                        sb.append("\n");
                    }
                    return sb.toString();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    CxDialogs.information(content.getActivity(), s, null);
                }, t -> {
                    // Failures are only printed, so the user sees no dialog and no message.
                    t.printStackTrace();
                });
    }

    @Override
    public String getItemText() {
        return "История бонусов";
    }

    @Override
    public boolean isVisible() {
        return true;
    }
}
