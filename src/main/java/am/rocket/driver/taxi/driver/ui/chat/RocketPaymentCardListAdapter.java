/*
 * Lists the client's payment cards and routes each card's four buttons to callbacks supplied by
 * the host. setData replaces the cards and stores the balance and its lower bound. getView uses
 * their difference for the withdraw button label, and onClick passes the same difference to
 * checkOut. All buttons share the adapter as click listener and carry their card in the view tag.
 * onClick reads that tag to find the card and uses the view id to pick the action.
 */
package am.rocket.driver.taxi.driver.ui.chat;

import am.rocket.driver.R;
import am.rocket.driver.taxi.driver.service.rocket.PaymentCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

//=== Адаптер списка карт клиента ===
public class RocketPaymentCardListAdapter extends ArrayAdapter<PaymentCard> implements View.OnClickListener {

    /**
     * Set by setData and read by getView and onClick. Until setData runs, both are 0.
     */
    private double _currentBalance;
    private double _currentLowerBound;

    // Интерфейс для пополнения баланса с карты и вывода с баланса на карту
    public interface CheckInOutInterface {
        void checkIn(PaymentCard card);
        /**
         * checkIn gets only the card, while checkOut also gets the amount available above the
         * lower bound.
         */
        void checkOut(PaymentCard card, double sum);
    }
    private final CheckInOutInterface _checkInOutInterface;
    
    // Интерфейс для удаления карты
    public interface RemoveInterface {
        void remove(final PaymentCard card);
    }
    private final RemoveInterface _removeInterface;
    
    // Интерфейс для смены банковского счета
    public interface EditInterInterface {
        void editBankNumber(final PaymentCard card);
    }
    private final EditInterInterface _editInterface;

    public static RocketPaymentCardListAdapter create(Context context,
                                                      CheckInOutInterface checkInOutInterface,
                                                      RemoveInterface removeInterface,
                                                      EditInterInterface editInterface) {
        List<PaymentCard> stub = new ArrayList<PaymentCard>();
        return new RocketPaymentCardListAdapter(context, stub, checkInOutInterface, removeInterface, editInterface);
    }

    public RocketPaymentCardListAdapter(Context ctx,
                                        List<PaymentCard> data,
                                        CheckInOutInterface checkInOutInterface,
                                        RemoveInterface removeInterface,
                                        EditInterInterface editInterface) {
        super(ctx, -1, -1, data);
        _checkInOutInterface = checkInOutInterface;
        _removeInterface = removeInterface;
        _editInterface = editInterface;
    }

    /**
     * A null list just empties the adapter. Balance and bound are stored either way.
     */
    public void setData(List<PaymentCard> data, double balance, double lowerBound) {
        clear();

        if (data != null) {
            for (PaymentCard card : data) {
                add(card);
            }
        }

        _currentBalance = balance;
        _currentLowerBound = lowerBound;

        notifyDataSetChanged();
    }

    public LayoutInflater getInflater() {
        if (_inflater == null) {
            _inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return _inflater;
    }

    private LayoutInflater _inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            view = getInflater().inflate(R.layout.rocket_list_item_card, null);
        }

        final PaymentCard card = getItem(position);

        TextView cardNumber = view.findViewById(R.id.cx_list_item_text_number);
        cardNumber.setText(card.getNumber());
        TextView bankNumber = view.findViewById(R.id.cx_list_item_text_bank_number);
        // A null or blank bank number shows a placeholder text instead.
        bankNumber.setText(card.getBankNumber() != null && !"".equals(card.getBankNumber().trim()) ? card.getBankNumber() : "Банковский счет отсутствует.");
        TextView clientName = view.findViewById(R.id.cx_list_item_text_client_name);
        clientName.setText(card.getClientName());

        View buttonUp = view.findViewById(R.id.cx_list_item_button_up);
        // Each transfer button is shown only when the card's fetched flag allows it, and is
        // removed from the layout otherwise.
        buttonUp.setVisibility(card.getFetchedCanCheckIn() ? View.VISIBLE : View.GONE);
        View buttonDown = view.findViewById(R.id.cx_list_item_button_down);
        buttonDown.setVisibility(card.getFetchedCanCheckOut() ? View.VISIBLE : View.GONE);

        // The withdraw button must be a Button in the layout for its label to be set.
        Button buttonCheckout = (Button)buttonDown;
        // The available amount is balance minus lower bound, floored at 0 and formatted in the
        // default locale with up to two decimals. Balance 1500.5 with bound 200 shows 1300.5, and
        // balance 100 with bound 200 shows 0.
        buttonCheckout.setText("   С Баланса на Карту  (доступно " + MessageFormat.format("{0,number,0.##}", _currentBalance - _currentLowerBound > 0 ? _currentBalance - _currentLowerBound : 0)
                + ")");

        View buttonRemove = view.findViewById(R.id.cx_list_item_button_remove);
        View buttonEdit = view.findViewById(R.id.cx_list_item_button_edit);

        // Tags and listeners are set on every call because recycled views would otherwise keep the
        // previous card.
        buttonUp.setTag(card);
        buttonUp.setOnClickListener(this);
        buttonDown.setTag(card);
        buttonDown.setOnClickListener(this);
        buttonRemove.setTag(card);
        buttonRemove.setOnClickListener(this);
        buttonEdit.setTag(card);
        buttonEdit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views without a PaymentCard tag are ignored.
        if (v.getTag() == null) {
            return;
        }
        if (!(v.getTag() instanceof PaymentCard)) {
            return;
        }
        PaymentCard card = (PaymentCard)v.getTag();
        // The view id selects the action. An id outside these four does nothing.
        switch (v.getId()) {
            case R.id.cx_list_item_button_up: {
                _checkInOutInterface.checkIn(card);
                break;
            }
            case R.id.cx_list_item_button_down: {
                // The amount comes from the balance and bound stored by the last setData call.
                _checkInOutInterface.checkOut(card, _currentBalance - _currentLowerBound);
                break;
            }
            case R.id.cx_list_item_button_remove: {
                _removeInterface.remove(card);
                break;
            }
            case R.id.cx_list_item_button_edit: {
                _editInterface.editBankNumber(card);
                break;
            }
        }
    }
}
