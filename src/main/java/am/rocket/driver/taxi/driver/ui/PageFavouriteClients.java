/*
 * Lists the driver's favourite clients and lets the driver rename one. reloadFavouriteClients
 * subscribes to the endpoint's favourites stream and passes each result to the list adapter on the
 * main thread. It runs when the view is created, when the page is shown and when it is refreshed.
 * A rename from the adapter opens an input dialog, sends the updated client as JSON, and reloads
 * the list after the server accepts it.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.model.clients.ManualClientData;
import am.rocket.driver.taxi.driver.ui.chat.RocketFavouriteClientsListAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.regex.Pattern;

import ru.cylevel.cx.utils.Action1;

public class PageFavouriteClients extends CxViewPage implements RocketFavouriteClientsListAdapter.EditClientName {

    private static final String TAG = "___PageFavouriteClients";

    UIContent _owner;
    private RocketFavouriteClientsListAdapter _adapter;

    private ListView _listView;
    /**
     * Holds the current load subscription so that a new reload can cancel the one still pending.
     */
    private Disposable getFavouriteClientsDisposable;

    public PageFavouriteClients(UIContent owner, Context context) {
        super(context, R.drawable.ic_clients, R.string.title_page_favourite_clients, "FavouriteClients");
        _owner = owner;
    }

    @Override
    public View createView(ViewGroup parent) {
        return inflate(parent, R.layout.page_favourite_clients);
    }

    @Override
    protected void onViewCreated(View container) {
        super.onViewCreated(container);
        _listView = container.findViewById(R.id.listView);
        _adapter =  RocketFavouriteClientsListAdapter.create(container.getContext(), this);
        _listView.setAdapter(_adapter);
        reloadFavouriteClients();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Before onViewCreated there is no adapter to receive data, and onViewCreated starts its
        // own load.
        if (_adapter != null)
            reloadFavouriteClients();
    }

    private Pattern pattern = Pattern.compile("\\\\");

    final void reloadFavouriteClients() {
        // Disposing the old subscription means only the latest request can call setData, so a slow
        // earlier response cannot overwrite newer data.
        if (getFavouriteClientsDisposable != null && !getFavouriteClientsDisposable.isDisposed()) {
            getFavouriteClientsDisposable.dispose();
        }
        Log.e("SDASDASD","CALLED");
        getFavouriteClientsDisposable = Endpoint.getFavouritesClients()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favouriteClients -> _adapter.setData(favouriteClients), e -> Log.e("SDASDASD", String.valueOf(e.getMessage())));
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void refresh() {
        super.refresh();
        reloadFavouriteClients();
    }

    @Override
    public void editClientName(ManualClientData manualClientData, Long id) {
        CxDialogs.inputString(_owner.getActivity(), "write client name \n"+ manualClientData.getPhone(), manualClientData.getInserted(), new Action1<String>() {
            @Override
            public void perform(String name) {
                _owner.getActivity().showProgressBar();
                String body = "";
                // The client object is changed in place before serialization, so the JSON body
                // carries the new name.
                manualClientData.setInserted(name);
                try {
                    body = new ObjectMapper().writeValueAsString(manualClientData);

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                // The progress bar shown above is hidden on both success and error; only a
                // successful update reloads the list, so after a failure the list is not fetched
                // again.
                Endpoint.updateFavouriteClientsName(id, body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(driver -> {
                    _owner.getActivity().hideProgressBar();
                    _owner.getActivity().showToast("Имя клиента обновлена.");
                    reloadFavouriteClients();
                }, e -> {
                    _owner.getActivity().hideProgressBar();
                    _owner.getActivity().showToast("Проблема при обновлении.");

                });
            }
        }, new Action1<Boolean>() {
            @Override
            public void perform(Boolean parameter) {

            }
        });
    }
}
