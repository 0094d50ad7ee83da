/*
 * Shows the driver's bonuses in three tabs: active bonuses, a promo code with a field for applying
 * a code, and bonus history. Each time a tab is selected, onPageSelected picks a loader by tab
 * index. The loader hides the tab's container, requests its data once from Endpoint and reveals
 * the container on the main thread after binding it. The code tab's send, copy and share buttons
 * all go to onClick, which reads the view fields that showCode binds.
 */
package am.rocket.driver.taxi.driver.ui;

import am.rocket.driver.R;
import am.rocket.driver.common.ui.CxViewPage;
import am.rocket.driver.taxi.driver.service.rocket.Endpoint;
import am.rocket.driver.taxi.driver.service.rocket.model.Settings;
import am.rocket.driver.taxi.driver.service.rocket.model.bonus.BonusActiveList;
import am.rocket.driver.taxi.driver.ui.chat.CxMessageListAdapter;
import am.rocket.driver.taxi.driver.ui.chat.RocketBonusListAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.ViewPagerItems;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import ru.cylevel.cx.crossplatform.taxi.data.ChatMessage;

public class PageBonuses extends CxViewPage implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = "PageBonuses";
    private ViewPager viewPager ;
    private ViewPagerItemAdapter adapter;
    private UIContent _owner;
    /**
     * Subscription of the current apply request, kept so that a repeated tap can cancel the one
     * still running.
     */
    private Disposable applyDisposable;
    private TextView _codeCodeView;
    private TextView _codeDescriptionView;
    private EditText _codeInputEditView;
    private RocketBonusListAdapter _activesAdapter;
    private CxMessageListAdapter  _historyAdapter;

    public PageBonuses(UIContent owner, Context context) {
        super(context, R.drawable.ic_present, R.string.title_page_bonuses, "Bonuses");
        _owner = owner;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = inflate(parent, R.layout.page_bonuses);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = view.findViewById(R.id.viewpagertab);
        // The order of these tabs fixes the indexes onPageSelected switches on: 0 active, 1 promo
        // code, 2 history.
        adapter = new ViewPagerItemAdapter(ViewPagerItems.with(_owner.getActivity())
                .add("Активные", R.layout.page_bonuses_tab_active)
                .add("Промокод", R.layout.page_bonuses_tab_code)
                .add("История", R.layout.page_bonuses_tab_history)
                .create());
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
        // Tab selection is observed through the tab strip, which passes the pager's page changes
        // on to this listener.
        viewPagerTab.setOnPageChangeListener(this);

        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Setting the pager to the page it already shows reports no page change, so when tab 0 is
        // current its data is loaded by a delayed direct call.
        if (viewPager.getCurrentItem() == 0) {
            new Handler().postDelayed(() -> onPageSelected(0), 500);
        }

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Copy and share return early; any other clicked view, which here can only be the send
        // button, applies the typed code.
        switch (v.getId()){
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Rocket bonus code");
                sendIntent.putExtra(Intent.EXTRA_TEXT, _codeCodeView.getText());
                // Shares the displayed code as plain text through the system chooser.
                _owner.getActivity().startActivity(Intent.createChooser(sendIntent, "Поделиться с помощью"));
                return;

            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) _owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Rocket bonus code", _codeCodeView.getText());
                clipboard.setPrimaryClip(clip);

                Toast.makeText(_owner.getActivity(), "Скопирована в буфер обмена", Toast.LENGTH_SHORT).show();
                return;
        }

        // An empty input sends nothing.
        if (!_codeInputEditView.getText().toString().isEmpty()) {
            // A request still in flight is cancelled and its progress bar hidden before the new
            // one starts, so only the latest code's result clears the field.
            if (applyDisposable != null && !applyDisposable.isDisposed()) {
                applyDisposable.dispose();
                _owner.getActivity().hideProgressBar();
            }

            _owner.getActivity().showProgressBar();
            applyDisposable = Endpoint.bonusApply(_codeInputEditView.getText().toString())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        _owner.getActivity().hideProgressBar();
                        _codeInputEditView.setText("");
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Binds the views that onClick reads; this happens before the buttons get their listeners, so
     * a click always finds the fields set.
     */
    private void showCode(View container) {
        container.setVisibility(View.GONE);

        _codeCodeView = container.findViewById(R.id.code);
        _codeDescriptionView = container.findViewById(R.id.description);
        _codeInputEditView = container.findViewById(R.id.input);

        container.findViewById(R.id.send).setOnClickListener(this);
        container.findViewById(R.id.copy).setOnClickListener(this);
        container.findViewById(R.id.share).setOnClickListener(this);

        // take(1) keeps only the first code, and withLatestFrom pairs it with the container so
        // that the lambda can reveal the view hidden above.
        Endpoint.bonusGetOrCreate()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(Observable.just(container), Pair::new)
                .subscribe(pair -> {
                    _codeCodeView.setText(pair.first);

                    final Settings settings = Settings.readSettings();
                    // The description falls back to an empty string when the settings are missing
                    // or have no bonuses title; the title is rendered as HTML.
                    String title = "";

                    if (settings != null && settings.getBonusesTitle() != null && !settings.getBonusesTitle().isEmpty()) {
                        title = settings.getBonusesTitle();
                    }

                    _codeDescriptionView.setText(Html.fromHtml(title));
                    pair.second.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    private void showActives(View container) {
        container.setVisibility(View.GONE);

        final ListView listView =  container.findViewById(R.id.listView);

        // The adapter is created once per list view and reused when the tab is selected again.
        if (listView.getAdapter() == null){
            _activesAdapter = RocketBonusListAdapter.create(listView.getContext());
            listView.setAdapter(_activesAdapter);
        }

        // Emptied before the request so that the previous result is not kept while new data loads.
        _activesAdapter.setData(new BonusActiveList());

        Endpoint.getBonusesActive()
                .take(1)
                .withLatestFrom(Observable.just(container), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    _activesAdapter.setData(pair.first);
                    pair.second.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    private void showHistory(View container) {
        container.setVisibility(View.GONE);
        final ListView listView =  container.findViewById(R.id.listView);

        if (listView.getAdapter() == null){
            _historyAdapter = CxMessageListAdapter.create(container.getContext());
            listView.setAdapter(_historyAdapter);
        }

        _historyAdapter.setData(new ArrayList<>());

        Endpoint.getBonusesHistory()
                .take(1)
                .withLatestFrom(Observable.just(container), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Each history entry becomes a ChatMessage so the chat adapter can render it:
                    // message type 1, the date from the receive time, and as text the value and
                    // the translation joined by a space, e.g. value 50 and translation bonus give
                    // "50 bonus".
                    List<ChatMessage> listChatMessage = new ArrayList<>();
                    
                    for (int i = 0; i < pair.first.getHistory().size(); i++) {
                        final ChatMessage chatMessage = new ChatMessage();
                        chatMessage.MessageType = 1;
                        chatMessage.Date = pair.first.getHistory().get(i).getReceivedAt();
                        chatMessage.Name = pair.first.getHistory().get(i).getValue() + " " + pair.first.getHistory().get(i).getTranslation();
                        listChatMessage.add(chatMessage);
                    }

                    _historyAdapter.setData(listChatMessage);

                    pair.second.setVisibility(View.VISIBLE);
                }, Throwable::printStackTrace);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 to 2 are ignored.
        switch (position) {
            case 0:
                showActives(adapter.getPage(position));
                break;

            case 1:
                showCode(adapter.getPage(position));
                break;

            case 2:
                showHistory(adapter.getPage(position));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
