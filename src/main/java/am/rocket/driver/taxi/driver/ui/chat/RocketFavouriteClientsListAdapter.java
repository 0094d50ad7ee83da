/*
 * Lists favourite clients, filling each row from JSON kept in the client's manual name: the name,
 * a masked phone number and both addresses. The delete icon opens a confirmation dialog and then
 * removes the client from the list and from the server. Tapping the name area hands the parsed
 * data and the client id to the EditClientName callback supplied by the host. Every listener and
 * text is set again in getView, because rows are recycled.
 */
package am.rocket.driver.taxi.driver.ui.chat;

import am.rocket.driver.R;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.model.clients.ClientDriver;
import am.rocket.driver.taxi.driver.service.rocket.model.clients.FavouriteClientList;
import am.rocket.driver.taxi.driver.service.rocket.model.clients.ManualClientData;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RocketFavouriteClientsListAdapter extends ArrayAdapter<ClientDriver> {
    private final EditClientName editClientName;

    public static RocketFavouriteClientsListAdapter create(Context context, EditClientName editClientName) {
        FavouriteClientList stub = new FavouriteClientList();
        return new RocketFavouriteClientsListAdapter(context, stub, editClientName);
    }

    public RocketFavouriteClientsListAdapter(Context ctx, List<ClientDriver> data, EditClientName editClientName) {
        // The -1 resource ids are unused, since getView inflates its own row layout.
        super(ctx, -1, -1, data);
        this.editClientName = editClientName;
    }
    /**
     * Replaces all rows with the given list. data must not be null, since its size is read first.
     */
    public void setData(FavouriteClientList data) {
        Log.e("_________________", data.size() + "");
        clear();
        addAll(data);

        notifyDataSetChanged();
    }
    public LayoutInflater getInflater() {
        if (_inflater == null) {
            _inflater = LayoutInflater.from(getContext());
        }
        return _inflater;
    }

    private LayoutInflater _inflater;

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            // Inflates against the parent without attaching to it, so the row gets the parent's
            // layout params. A recycled view is reused as it is.
            view = getInflater().inflate(R.layout.rocket_list_item_favourite_client, parent, false);
        }
        final ClientDriver clientDriver = getItem(position);

        final List<ClientDriver> clientDriverList = new ArrayList<>();
        final ManualClientData manualClientData;

        TextView clientName = view.findViewById(R.id.clientName);
        TextView clientPhone = view.findViewById(R.id.clientPhoneNumber);
        TextView addressFrom = view.findViewById(R.id.addressFrom);
        TextView addressTo = view.findViewById(R.id.addressTo);
        TextView orderDate1 = view.findViewById(R.id.orderDate);
        LinearLayout clientNameHolder = view.findViewById(R.id.clientNameHolder);

        ImageView removeClient = view.findViewById(R.id.removeClient);

        // Listeners are set again on each call because a recycled view still carries the previous
        // row's handlers. The lambdas capture this row's clientDriver.
        removeClient.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Delete?");
            builder.setMessage("Are you sure you want to delete " + clientPhone.getText());
            builder.setNegativeButton("Cancel", null);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The row is removed from the adapter before the server call, so it disappears
                    // whatever the request's outcome. The response is ignored and errors are only
                    // printed.
                    remove(clientDriver);
                    notifyDataSetChanged();
                    Endpoint.removeFavouriteClientsName(clientDriver.getId())
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(driver -> {

                            }, throwable -> {
                                throwable.printStackTrace();
                            });
                }
            });
            builder.show();
        });
        // The manual client name holds JSON that is parsed into ManualClientData. Without it, all
        // four text fields are cleared.
        if (clientDriver.getManualClientName() != null) {
            ManualClientData manualClientData1 = null;
            try {
                manualClientData1 = new ObjectMapper().readValue(clientDriver.getManualClientName(), ManualClientData.class);
                clientName.setText(manualClientData1.getInserted());
                StringBuilder phoneNumber = new StringBuilder(manualClientData1.getPhone());
                // Masks the characters from index 3 up to index 9 with six asterisks: "0123456789"
                // becomes "012******9".
                phoneNumber.replace(3, 9, "******");
                clientPhone.setText(phoneNumber.toString());
                addressFrom.setText(manualClientData1.getAddressFrom());
                addressTo.setText(manualClientData1.getAddressTo());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When parsing fails this stays null, so the edit callback then receives null data.
            manualClientData = manualClientData1;
        } else {
            manualClientData = null;
            clientName.setText("");
            clientPhone.setText("");
            addressFrom.setText("");
            addressTo.setText("");
        }

        // Hands the parsed data (or null) and the client id to the host's callback.
        clientNameHolder.setOnClickListener(v -> {
            editClientName.editClientName(manualClientData, clientDriver.getId());
        });

        // The creation date is shown in month-day-year order.
        String datetime = new SimpleDateFormat("MM-dd-yyyy").format(clientDriver.getCreateDate());

        orderDate1.setText(datetime);

        return view;
    }

    /**
     * Implemented by the host to edit a client's manual data.
     */
    public interface EditClientName {
        void editClientName(ManualClientData manualClientName, Long clientDriverId);
    }
}
