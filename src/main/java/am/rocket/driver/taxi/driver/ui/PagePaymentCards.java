/*
 * Shows the driver's payment cards and lets the driver top up the balance from a card, withdraw to
 * a card, remove a card, edit its bank account number, or register a new card in an embedded web
 * page. Three views share one screen: the card list and add button appear together while the web
 * view is hidden, loadWebView swaps that arrangement, and reloadCards restores it. Each card
 * action follows the same path: a dialog collects input, an Endpoint call runs, and its callback
 * moves to the UI thread to hide the progress bar, show a toast and reload the list. A reload
 * fetches the cards, then fetches the balance through a Taxi.GetBalance service call, and only
 * then fills the adapter.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.PaymentCard;
import am.rocket.driver.taxi.driver.ui.chat.RocketPaymentCardListAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cylevel.cx.utils.Action1;

/**
 * The page is the click listener for the add-card button and also serves as the adapter's callback
 * for top-up, withdrawal, removal and bank number edits.
 */
public class PagePaymentCards extends CxViewPage implements View.OnClickListener,
        RocketPaymentCardListAdapter.CheckInOutInterface,
RocketPaymentCardListAdapter.RemoveInterface,
    RocketPaymentCardListAdapter.EditInterInterface {
    /**
     * The owner supplies the activity used for the progress bar and toasts, the driver ID sent
     * with every Endpoint call, and the service-call runner used for the balance.
     */
    public PagePaymentCards(UIContent owner, Context context)
    {
        super(context, R.drawable.art_620_card, R.string.title_page_payment_cards, "PaymentCards");
        _owner = owner;
    }

    private UIContent _owner;
    private ListView _listView;
    private Button _createButton;
    /**
     * Hosts the card registration page, which is set up again on every loadWebView call.
     */
    private WebView _webView;
    /**
     * Also shows whether the views exist, since it stays null until onViewCreated.
     */
    private RocketPaymentCardListAdapter _adapter;

    @Override
    public View createView(ViewGroup container) {
        return inflate(container, R.layout.page_payment_cards);
    }
    @Override
    protected void onViewCreated(View view) {

        super.onViewCreated(view);
        _listView = (ListView)view.findViewById(R.id.listView);
        // The page is passed three times because it implements each of the adapter's three
        // callback interfaces.
        _adapter = RocketPaymentCardListAdapter.create(view.getContext(), this, this, this);

        _listView.setAdapter(_adapter);
        _createButton = (Button)view.findViewById(R.id.addCardButton);
        _webView = (WebView)view.findViewById(R.id.webView);

        // All three views start hidden, and reloadCards or loadWebView then decides which ones
        // appear.
        _listView.setVisibility(View.GONE);
        _createButton.setVisibility(View.GONE);
        _webView.setVisibility(View.GONE);

        _createButton.setOnClickListener(this);
        // A page shown before its views existed reloads now.
        if (isActive())
            reloadCards();
    }

    @Override
    public void onShow() {
        super.onShow();
        // onShow can arrive before onViewCreated has built the views. The adapter is null until
        // then, so the reload waits for onViewCreated.
        if(_adapter != null)
        {
            reloadCards();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onClick(View v) {

        // Only the add button registers this listener, so clicks from any other view are ignored.
        if(v.getId() == _createButton.getId())
        {
            loadWebView();
        }
    }

    /**
     * Switches back to list mode and reloads. The progress bar shown here is hidden only inside
     * done, which every branch below reaches.
     */
    private void reloadCards()
    {
        _owner.getActivity().showProgressBar();
        _listView.setVisibility(View.VISIBLE);
        _createButton.setVisibility(View.VISIBLE);
        _webView.setVisibility(View.GONE);

        // Endpoint delivers the cards and the lower bound first, and the balance is fetched
        // separately before the adapter is updated.
        Endpoint.loadCards(_owner.getIDDriver(), new Endpoint.CardLoader() {
            // Sends every outcome to the UI thread because the callbacks may arrive on another
            // thread. On failure the adapter still receives an empty list with zero balance and
            // zero bound, so old cards are cleared.
            private void done(final boolean success,final List<PaymentCard> cards, final double currentBalance, final double lowerBound)
            {
                _owner.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _adapter.setData(cards, currentBalance, lowerBound);
                        _owner.getActivity().hideProgressBar();
                        if(!success) {
                            _owner.getActivity().showToast("Проблема при загрузке.");
                        }
                    }
                });
            }
            @Override
            public void onLoad(final List<PaymentCard> cards, final double lowerBound) {

                // The cards already loaded stay in this closure until the balance arrives.
                _owner.startCall("Taxi.GetBalance", new UIContentBase.ServiceCallCBNoUI() {
                    @Override
                    protected void onSuccess(Map<String, Object> parms, byte[] binaryData) {
                        super.onSuccess(parms, binaryData);
                        // RESULT is cast straight to double. For example, a balance of 150.0 and a
                        // lower bound of -50.0 both reach the adapter unchanged.
                        double balance = (double)parms.get("RESULT");
                        done(true, cards, balance, lowerBound);
                    }

                    @Override
                    public void onError(String message) {
                        // A balance failure discards the cards that did load, so the list ends up
                        // empty, the same as when the card load fails.
                        List<PaymentCard> cardsT = new ArrayList<>();
                        done(false, cardsT, 0, 0);

                    }
                });

            }

            @Override
            public void onFail() {

                done(false, new ArrayList<PaymentCard>(), 0, 0);
            }
        });
    }

    @Override
    public void checkIn(final PaymentCard paymentCard) {

        // Shown before the dialog opens and hidden by either the cancel callback or the completion
        // callback.
        _owner.getActivity().showProgressBar();
        CxDialogs.inputDouble(_owner.getActivity(), "Введите сумму на которую нужно пополнить баланс", null, new Action1<Double>() {
            @Override
            public void perform(Double val) {

                // There is a single callback. onComplete carries the server's message, which is
                // shown whatever the outcome, and then the list reloads.
                Endpoint.checkIn(_owner.getIDDriver(), paymentCard.getID(), val, new Endpoint.CheckInInterface() {
                    @Override
                    public void onComplete(final String message) {
                        _owner.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _owner.getActivity().hideProgressBar();
                                _owner.getActivity().showToast(message);
                                reloadCards();
                            }
                        });
                    }
                });
            }
        }, new Action1<Boolean>() {
            @Override
            public void perform(Boolean canceled) {
                    _owner.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _owner.getActivity().hideProgressBar();
                        }
                    });
            }
        });
    }

    @Override
    public void checkOut(PaymentCard paymentCard, double maxAllowed) {

        _owner.getActivity().showProgressBar();
        // Unlike top-up, withdrawal validates the amount: it must be above zero and at most
        // maxAllowed. With maxAllowed 500, the value 500 passes, while 0 and 500.01 fail.
        CxDialogs.inputDouble(_owner.getActivity(), "Введите сумму на которую нужно пополнить банковский счет", null, new CxDialogs.ValidationAction<Double>() {
            @Override
            public boolean perform(Double value) {
                return value<=maxAllowed && value > 0;
            }
        }, new Action1<Double>() {
            @Override
            public void perform(Double val) {

                // Uses the same callback type as top-up, so completion follows the same path as
                // checkIn.
                Endpoint.checkOut(_owner.getIDDriver(), paymentCard.getID(), val, new Endpoint.CheckInInterface() {
                    @Override
                    public void onComplete(final String message) {
                        _owner.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _owner.getActivity().hideProgressBar();
                                _owner.getActivity().showToast(message);
                                reloadCards();
                            }
                        });
                    }
                });
            }
        }, new Action1<Boolean>() {
            @Override
            public void perform(Boolean canceled) {
                _owner.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _owner.getActivity().hideProgressBar();
                    }
                });
            }
        });
    }

    @Override
    public void remove(final PaymentCard paymentCard) {

        // Nothing happens until the user confirms, and the card number sits on its own line in the
        // prompt. The progress bar starts only after confirmation, so the empty negative handler
        // has nothing to clean up.
        CxDialogs.confirm(_owner.getActivity(), "Удалить карту \n" + paymentCard.getNumber() + "?",true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                _owner.getActivity().showProgressBar();

                // Success reloads the list. Failure only hides the progress bar and shows a toast,
                // leaving the list as it was.
                Endpoint.removeCard(_owner.getIDDriver(), paymentCard.getID(),  new Endpoint.CardRemover (){
                    @Override
                    public void onSuccess() {
                        _owner.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _owner.getActivity().hideProgressBar();
                                _owner.getActivity().showToast("Карта успешно удалена.");
                                reloadCards();
                            }
                        });

                    }

                    @Override
                    public void onFail() {
                        _owner.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _owner.getActivity().hideProgressBar();
                                _owner.getActivity().showToast("Проблема при удалении.");
                            }
                        });
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    @Override
    public void editBankNumber(final PaymentCard paymentCard) {

        // Prefills the current bank number. The progress bar starts only once a value is
        // submitted, which is why the cancel handler can stay empty.
        CxDialogs.inputString(_owner.getActivity(), "Обновление номера банковского счета карты \n" + paymentCard.getNumber(), paymentCard.getBankNumber(), new Action1<String>() {
            @Override
            public void perform(String val) {
                _owner.getActivity().showProgressBar();

                Endpoint.updateCardBankNumber(_owner.getIDDriver(), paymentCard.getID(), val, new Endpoint.CardBankNumberUpdater (){
                    @Override
                    public void onSuccess() {
                        _owner.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _owner.getActivity().hideProgressBar();
                                _owner.getActivity().showToast("Карта успешно обновлена.");
                                reloadCards();
                            }
                        });

                    }

                    @Override
                    public void onFail() {
                        _owner.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _owner.getActivity().hideProgressBar();
                                _owner.getActivity().showToast("Проблема при обновлении.");
                            }
                        });
                    }
                });
            }
        }, new Action1<Boolean>() {
            @Override
            public void perform(Boolean isCanseled) {

            }
        });
    }

    /**
     * Switches to web mode, and the list stays hidden until the page's script sends close. Each
     * call registers the client and the bridge again and reloads the page, which is how retry
     * restarts registration.
     */
    private void loadWebView()
    {
        _listView.setVisibility(View.GONE);
        _createButton.setVisibility(View.GONE);
        _webView.setVisibility(View.VISIBLE);
        _owner.getActivity().showProgressBar();
        // Sent as request headers with the card registration page
        HashMap<String, String> params = new HashMap<String, String>(){
            {
                put("token", "YOUR_API_TOKEN");
                put("id", String.valueOf(_owner.getIDDriver()));
            }
        };
        // Hides the progress bar shown above once the page finishes loading, including after a
        // retry.
        _webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                _owner.getActivity().hideProgressBar();

            }
        });
        // Registered under the name AndroidInterface, which is the object the page's script calls.
        _webView.addJavascriptInterface(new AndroidInterface() {
            // WebView calls this on a background thread rather than the UI thread, so both tasks
            // post their work through runOnUiThread. Any other task string is ignored.
            @Override
            @JavascriptInterface
            public void onTask(String task) {
                if("retry".equals(task))
                {
                    _owner.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            loadWebView();
                        }
                    });
                }
                if("close".equals(task))
                {
                    _owner.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            reloadCards();
                        }
                    });
                }
            }
        }, "AndroidInterface");
        // JavaScript has to be enabled for the page's script to reach the bridge, and DOM storage
        // and the database are enabled for the page as well.
        _webView.getSettings().setDomStorageEnabled(true);
        _webView.getSettings().setDatabaseEnabled(true);
        _webView.getSettings().setJavaScriptEnabled(true);
        _webView.getSettings().setBuiltInZoomControls(true);
        _webView.getSettings().setSupportZoom(true);
        // The cache is cleared and the app cache disabled so that every load fetches the page
        // fresh.
        _webView.clearCache(true);
        _webView.getSettings().setAppCacheEnabled(false);

        // The map is sent as extra HTTP headers for this request only, and the path is appended to
        // the Endpoint base address.
        _webView.loadUrl(Endpoint.ENDPOINT() + "/driver/v3/payment/registerCard", params);
    }

    @Override
    public void refresh() {
        super.refresh();

        reloadCards();
    }

    // Bridge for the registration page's script: "retry" reloads the page, "close" returns to the card list
    interface AndroidInterface
    {
        void onTask(String task);
    }
}
