/*
 * Shows an order's pickup and drop-off addresses as an expandable list group and opens the chosen
 * address in an external map or navigation app. The group item only wraps a single Child, which
 * reads the addresses from owner service calls as a Base64 string, decodes them into AddressesInfo
 * and builds one clickable row per address inside its root layout. A tap goes through
 * onAddressClick, which uses the PREF_NAVI_SYSTEM and PREF_ADDRESS_CLICK_ACTION parameters to
 * build an Intent for the chosen app. Every launch first checks through the PackageManager that
 * some activity can handle the Intent. setupView must run before refreshes have any effect,
 * because rows are only built once the root layout is known.
 */
package am.rocket.driver.taxi.driver.order;

import am.rocket.driver.R;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.ui.CxDialogs;
import am.rocket.driver.common.ui.MainTabs;
import am.rocket.driver.common.ui.list.CxListDataItem;
import am.rocket.driver.common.ui.list.CxListItem;
import am.rocket.driver.common.ui.list.CxListSeparatorLight;
import am.rocket.driver.common.ui.listex.CxExpandableListChildItem;
import am.rocket.driver.common.ui.listex.CxExpandableListGroupItemTextImage;
import am.rocket.driver.common.utils.Base64;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.driver.ui.UIContent;
import am.rocket.driver.taxi.driver.utils.AddressAction;
import am.rocket.driver.taxi.driver.utils.NaviSystems;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressInfo;
import ru.cylevel.cx.crossplatform.taxi.v1_1.data.AddressesInfo;
import ru.cylevel.cx.exception.CxNullArgumentException;
import ru.cylevel.cx.utils.Action1;

public class CxGroupItemAddresses extends CxExpandableListGroupItemTextImage<CxExpandableListChildItem>
{

    /**
     * Builds the group with its title, its single Child, the row layout and the home icon; owner_
     * must not be null, or the Child constructor throws.
     */
    public CxGroupItemAddresses(final UIContent owner_)
    {
        super("Адреса", new Child(owner_), R.layout.cx_list_item_with_left_image, R.drawable.art_612_home);
    }


    /**
     * Passes the refresh on to the Child, which reloads only when the service reports that the
     * addresses changed.
     */
    @Override
    public void refresh()
    {
        ((Child)getChild()).refresh();
    }


    /**
     * Child content of the group: a vertical list of address rows that is rebuilt in full on each
     * refresh.
     */
    static class Child implements CxExpandableListChildItem
    {
        /**
         * One separator instance per Child, reused by each rebuild because removeAllViews detaches
         * it first.
         */
        private final CxListSeparatorLight SEPARATOR_DELIVERY = new CxListSeparatorLight("Подача"); //NON-NLS
        private final CxListSeparatorLight SEPARATOR_DESTINATIONS = new CxListSeparatorLight("Доставка"); //NON-NLS

        /**
         * Set on each getAddresses call from the CanShowAddress service flag and read by
         * refreshData to decide whether destination rows are shown.
         */
        private  boolean ShowDist = true;

        Child(final UIContent owner_)
        {
            if (owner_ == null)
                throw new CxNullArgumentException("owner_"); //NON-NLS
            _owner = owner_;
        }


        private final UIContent _owner;

        /**
         * getAddresses runs only when the flag is exactly TRUE, so a null or false reply leaves
         * the current rows and ShowDist untouched.
         */
        public void refresh()
        {
            if (Boolean.TRUE.equals(_owner.serviceCallBool("Taxi.ShouldReloadAddresses")))
                refreshData(getAddresses());
        }

        @Override
        public int getLayoutID()
        {
            return R.layout.cx_list_child_item_addresses;
        }

        /**
         * Keeps the content root for later refreshes; until this runs _rootView is null and
         * refreshData returns at once.
         */
        @Override
        public void setupView(final View v)
        {
            _rootView = (LinearLayout)v.findViewById(R.id.layout_content_root);
            refreshData(getAddresses());
        }

        private LinearLayout       _rootView;
        private AddressesInfo _addresses;

        /**
         * Fetches and decodes the address set on each call and replaces _addresses. It returns
         * null when the service string is null or empty. If decoding fails, the object is still
         * returned, not null, after a log entry and a toast.
         */
        public AddressesInfo getAddresses()
        {
            _addresses = null;
            Boolean bTmp = _owner.serviceCallBool("Taxi.CanShowAddress");
            // A null reply from the service counts as permission to show destinations.
            ShowDist = (bTmp == null ? true : bTmp);

            String addr = _owner.serviceCallStr("Taxi.GetAddresses");
            if (addr != null && addr.length() != 0)
                _addresses = new AddressesInfo();
            if (_addresses != null)
                try
                {
                    BinaryRWHelper.read(Base64.decodeLines(addr), _addresses);
                }
                catch (IOException e)
                {
                    CxLog.w(e, "Unable to decode AddressesInfo"); //NON-NLS
                    _owner.showToast("Ошибка при чтении информации о адресах");
                }

            return _addresses;
        }

        /**
         * Rebuilds all rows from info. The delivery address is shown only when it has a non-null
         * Name, and destinations only when ShowDist is true and the array is non-empty. If neither
         * section was added, the no-addresses layout is inflated instead. For example, a delivery
         * with a null Name and ShowDist false gives just the placeholder.
         */
        private void refreshData(final AddressesInfo info)
        {
            if (_rootView == null)
                return;
            _rootView.removeAllViews();
            boolean dataAdded = false;
            LayoutInflater inflater = _owner.getActivity().getLayoutInflater();
            if (info != null)
            {
                if ((info.Delivery != null) && (info.Delivery.Name != null))
                {
                    addView(inflater, SEPARATOR_DELIVERY);
                    View v = addView(inflater, new CxListDataItem(info.Delivery));
                    // Captured as a final local so the click listener refers to this exact
                    // address.
                    final AddressInfo addr = info.Delivery;
                    v.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            onAddressClick(addr);
                        }
                    });
                    dataAdded = true;
                }
                if (ShowDist)
                {
                    if ((info.Destinations != null) && (info.Destinations.length > 0))
                    {
                        addView(inflater, SEPARATOR_DESTINATIONS);
                        // The loop variable is final, so each row's listener keeps its own
                        // address.
                        for (final AddressInfo addr : info.Destinations)
                        {
                            View v = addView(inflater, new CxListDataItem(addr));
                            v.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    onAddressClick(addr);
                                }
                            });
                        }
                        dataAdded = true;
                    }
                }
            }
            if (!dataAdded)
            {
                inflater.inflate(R.layout.cx_list_item_no_addresses, _rootView);
            }
        }

        /**
         * Inflates the item's layout without a parent, lets the item fill it, then sets the text
         * only when the item reports a text view id other than -1 and that view exists. The row is
         * appended to _rootView and returned so the caller can attach a click listener.
         */
        private View addView(final LayoutInflater inflater, final CxListItem item)
        {
            int layoutID = item.getViewLayoutID();
            View viewItem = inflater.inflate(layoutID, null);
            item.setupView(viewItem);
            TextView tvItem = null;
            int textViewID = item.getTextViewID();
            if (textViewID != -1)
            {
                tvItem = (TextView)viewItem.findViewById(textViewID);
            }
            if (tvItem != null)
            {
                tvItem.setText(item.getItemText());
            }
            _rootView.addView(viewItem);
            return viewItem;
        }

        /**
         * The child has no button of its own: -1 and false tell the list not to look for one.
         */
        @Override
        public int getButtonID()
        {
            return -1;
        }

        @Override
        public boolean hasButton()
        {
            return false;
        }

        /**
         * Left empty because taps are handled by the listeners set on each address row.
         */
        @Override
        public void onClick(View v)
        {

        }

        /**
         * Routes a tap to the handler for the configured navigation system, passing the
         * click-action preference, where 0 means ask the user. A null address is ignored.
         */
        private void onAddressClick(final AddressInfo address)
        {
            if (address == null)
                return;

            final boolean hasLatLon = address.Lat != null && address.Lon != null;
            final int naviSystem = _owner.getParamInt("PREF_NAVI_SYSTEM");
            // Kept boxed: the comparisons with 0 and the calls below unbox it.
            final Integer clickAction = _owner.getParamInt("PREF_ADDRESS_CLICK_ACTION");
            final MainTabs activity = _owner.getActivity();

            // Any Throwable from building or starting an Intent ends up as a toast and a log
            // entry, so a tap never crashes the screen.
            try {
                switch (naviSystem)
                {
                    // cityguide.probki.net path: without coordinates the user is asked to copy the
                    // address and just open the app.
                    case 1:
                        if (!hasLatLon)
                            showNoLatLonDialog(activity, naviSystem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyAndOpenCG(address, activity);
                                }
                            });
                        else
                            performCG(clickAction, address);
                        break;
                    // ru.yandex.yandexmaps path, which searches by name itself when coordinates
                    // are missing.
                    case 2:
                        performYM(address, activity, clickAction);
                        break;
                    // ru.yandex.yandexnavi path; like case 1, missing coordinates lead to the
                    // copy-and-open dialog.
                    case 3:
                        if (!hasLatLon)
                            showNoLatLonDialog(activity, naviSystem, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyAndOpenYN(address, activity);
                                }
                            });
                        else
                            performYN(clickAction, address);
                        break;
                    // Web maps path; clickAction 0 asks the user first, and GM handles missing
                    // coordinates itself.
                    case 4:
                        if (clickAction == 0)
                            showSelectAddressActionDialog(new Action1<Integer>() {
                                @Override
                                public void perform(Integer result) {
                                    // The dialog's choice index becomes an action code: index 0
                                    // becomes 1 (build a route) and any other index becomes 2
                                    // (show the point).
                                    int sAction = result == 0 ? 1 : 2;
                                    performGM(sAction, address, hasLatLon);
                                }
                            });
                        else
                            performGM(clickAction, address, hasLatLon);
                        break;
                    default:
                        _owner.showToast("Не указана навигационная система");
                        break;
                }
            } catch (Throwable ex) {
                _owner.showToast("Не удалось перейти к карте");
                CxLog.w(ex, "Error while sending intent"); //NON-NLS
            }
        }

        /**
         * Builds a maps.google.com URL and opens it with ACTION_VIEW. The current location is
         * fetched only for action 1. Locale.US keeps a dot as the decimal separator. With the
         * location at 55.75,37.62 and the address at 55.80,37.50, the URL is
         * ?saddr=55.750000,37.620000&daddr=55.800000,37.500000.
         */
        private void performGM(int action, final AddressInfo address, boolean hasLatLon)
        {
            final boolean useLocation = action == 1;
            final Map<String, Object> loc = useLocation ? getLocation() : null;
            final boolean hasLocation = loc != null;
            final Double destLat = (hasLocation ? ((Double) loc.get("LAT")) : null);
            final Double destLon = (hasLocation ? ((Double) loc.get("LON")) : null);

            String sUri;
            // Route from the current position only when both it and the address coordinates are
            // known.
            if (hasLatLon && destLat != null && destLon != null)
            {
                sUri = String.format(Locale.US, "http://maps.google.com/?saddr=%1.6f,%1.6f&daddr=%1.6f,%1.6f",
                        destLat, destLon, address.Lat, address.Lon);
            }
            else if (hasLatLon)
                sUri = useLocation ? String.format(Locale.US, "http://maps.google.com/?daddr=%1.6f,%1.6f",
                        address.Lat, address.Lon) : String.format(Locale.US, "http://maps.google.com/?q=%1.6f,%1.6f",
                        address.Lat, address.Lon);
            else
            {
                // Without coordinates the address text is used as the search query.
                sUri = "http://maps.google.com/?q=" + Uri.decode(address.Name);
            }

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(sUri));
            _owner.getActivity().startActivity(intent);

            CxLog.w("Sending intent to navigation system: " + sUri);
        }

        /**
         * Returns the service's location map, or null; callers read Double values under the LAT
         * and LON keys.
         */
        private Map<String, Object> getLocation()
        {
            Map<String, Object> loc = _owner.serviceCallAsMap("Taxi.GetLocation");
            return loc;
        }

        /**
         * Sends a text command to the cityguide.probki.net app; clickAction 0 first asks the user
         * and then calls this method again with 1 or 2.
         */
        private void performCG(final int clickAction, final AddressInfo address)
        {
            if (clickAction == 0)
                showSelectAddressActionDialog(new Action1<Integer>() {
                    @Override
                    public void perform(Integer result) {
                        int sAction = result == 0 ? 1 : 2;
                        performCG(sAction, address);
                    }
                });
            else
            {
                final Intent intent = createCGIntent(true);
                Map<String, Object> loc = getLocation();
                Double fromLat = loc != null ? (Double) loc.get("LAT") : null;
                Double fromLon = loc != null ? (Double) loc.get("LON") : null;
                // With no known current position, the address itself is the view point.
                if (fromLat == null || fromLon == null)
                {
                    fromLat = address.Lat;
                    fromLon = address.Lon;
                }

                String cmd;
                // Action 1 replaces the route with one to the address and centres the view on the
                // start point, for example "cgcmd delroute setroute 1 55.800000 37.500000 view
                // 55.750000 37.620000 0 0". Any other action only centres the view.
                if (clickAction == 1)
                    cmd = String.format(Locale.US, "cgcmd delroute setroute 1 %f %f view %f %f 0 0", address.Lat, address.Lon, fromLat, fromLon);
                else
                    cmd = String.format(Locale.US, "cgcmd view %f %f 0 0", fromLat, fromLon);
                intent.putExtra(Intent.EXTRA_TEXT, cmd);

                CxLog.w("Sending intent to navigation system: {0} {1}", "cityguide.probki.net", cmd); //NON-NLS
                // The first attempt shows no toast; if nothing handles it, a second Intent is
                // tried, and that one reports a missing app.
                if (!checkInstalledAndStart(1, _owner.getActivity(), intent, false))
                {
                    final Intent intent2 = createCGIntent(false);
                    intent2.putExtra(Intent.EXTRA_TEXT, cmd);
                    CxLog.w("Sending intent to navigation system: {0} {1}", "cityguide.probki.net", cmd); //NON-NLS
                    checkInstalledAndStart(1, _owner.getActivity(), intent2, true);
                }
            }
        }

        /**
         * Picks the ru.yandex.yandexmaps action. No address coordinates means a search by name. A
         * missing current position or a preset action skips the dialog. Only with both coordinate
         * sets and clickAction 0 is the user asked.
         */
        private void performYM(final AddressInfo address, final MainTabs activity, final Integer clickAction)
        {
            final boolean hasLatLon = address.Lat != null && address.Lon != null;

            final Map<String, Object> loc = getLocation();
            final boolean hasLocation = loc != null;
            final Double destLat = (hasLocation ? ((Double) loc.get("LAT")) : null);
            final Double destLon = (hasLocation ? ((Double) loc.get("LON")) : null);
            final boolean hasLatLonSrc = destLat != null && destLon != null;

            if (!hasLatLon)
                serachYM(address, activity);
            else if (!hasLatLonSrc || clickAction != 0)
                routeOrShowYM(clickAction, address, destLat, destLon);
            else
                showSelectAddressActionDialog(new Action1<Integer>() {
                    @Override
                    public void perform(Integer result) {
                        int sAction = result == 0 ? 1 : 2;
                        routeOrShowYM(sAction, address, destLat, destLon);
                    }
                });
        }

        /**
         * Builds a route only for action 1 with a known start. Anything else, including action 2,
         * shows just the address point.
         */
        private void routeOrShowYM(final int clickAction, final AddressInfo address, final Double destLat, final Double destLon)
        {
            if (destLat == null || destLon == null || clickAction != 1)
                showPointYM(address, _owner.getActivity());
            else
                routeYM(address, _owner.getActivity(), destLat, destLon);
        }

        /**
         * Sends a route or show-point action to ru.yandex.yandexnavi. The caller has checked the
         * coordinates, and clickAction 0 first resolves to 1 or 2 through the dialog.
         */
        private void performYN(final int clickAction, final AddressInfo address)
        {
            if (clickAction == 0)
                showSelectAddressActionDialog(new Action1<Integer>() {
                    @Override
                    public void perform(Integer result) {
                        int sAction = result == 0 ? 1 : 2;
                        performYN(sAction, address);
                    }
                });
            else
            {
                Intent intent;
                if (clickAction == 1)
                {
                    intent = createBaseYNIntent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
                    intent.putExtra("lat_to", address.Lat);
                    intent.putExtra("lon_to", address.Lon);
                } else {
                    intent = createBaseYNIntent("ru.yandex.yandexnavi.action.SHOW_POINT_ON_MAP");
                    intent.putExtra("lat", address.Lat);		// точка
                    intent.putExtra("lon", address.Lon);
                    intent.putExtra("zoom", 14);				// значение масштабирования
                    intent.putExtra("desc", address.Name);		// описание точки
                }
                CxLog.w("Sending intent to navigation system: {0} ({1})", intent.getAction(), String.format(Locale.US, "%f : %f", address.Lat, address.Lon)); //NON-NLS
                checkInstalledAndStart(3, _owner.getActivity(), intent, true);
            }
        }

        /**
         * Single-choice dialog over AddressAction.DIALOG_ITEMS with the first item preselected;
         * the action receives the chosen index.
         */
        private void showSelectAddressActionDialog(final Action1<Integer> action)
        {

            CxDialogs.singleChoice(_owner.getActivity(), "Выберите действие", AddressAction.DIALOG_ITEMS, 0, true, action, null);
        }

        /**
         * Restricts the action to the navigator package so no other app can take it.
         */
        private Intent createBaseYNIntent(final String action)
        {
            Intent intent = new Intent(action);
            intent.setPackage("ru.yandex.yandexnavi");
            return intent;
        }

        /**
         * Used when the address has no coordinates: passes the address text for the app to search.
         */
        private void serachYM(final AddressInfo address, final MainTabs activity)
        {
            Intent intent = new Intent("ru.yandex.yandexmaps.action.SEARCH_ON_MAP");
            intent.setPackage("ru.yandex.yandexmaps");
            intent.putExtra("text", address.Name);
            CxLog.w("Sending intent to navigation system: {0} ({1})", "ru.yandex.yandexmaps.action.SEARCH_ON_MAP", address.Name); //NON-NLS
            checkInstalledAndStart(2, activity, intent, true);
        }

        /**
         * Coordinates arrive as primitive doubles, so the caller must pass a non-null start
         * position.
         */
        private void routeYM(final AddressInfo address, final MainTabs activity, final double fromLat, final double fromLon)
        {
            Intent intent = new Intent("ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP");
            intent.setPackage("ru.yandex.yandexmaps");
            intent.putExtra("lat_from", fromLat);
            intent.putExtra("lon_from", fromLon);
            intent.putExtra("lat_to", address.Lat);
            intent.putExtra("lon_to", address.Lon);
            CxLog.w("Sending intent to navigation system: {0} ({1})", "ru.yandex.yandexmaps.action.BUILD_ROUTE_ON_MAP",
                    String.format(Locale.US, "%f : %f -> %f : %f", fromLat, fromLon, address.Lat, address.Lon), true); //NON-NLS
            checkInstalledAndStart(2, activity, intent, true);
        }

        private void showPointYM(final AddressInfo address, final MainTabs activity)
        {
            Intent intent = new Intent("ru.yandex.yandexmaps.action.SHOW_POINT_ON_MAP");
            intent.setPackage("ru.yandex.yandexmaps");
            intent.putExtra("lat", address.Lat);
            intent.putExtra("lon", address.Lon);
            intent.putExtra("desc", address.Name);
            CxLog.w("Sending intent to navigation system: {0} ({1} {2})", "ru.yandex.yandexmaps.action.SHOW_POINT_ON_MAP", //NON-NLS
                    address.Name,
                    String.format(Locale.US, "%f : %f", address.Lat, address.Lon));
            checkInstalledAndStart(2, activity, intent, true);
        }

        /**
         * Copies the address text, then starts the navigator with no extras, which only opens the
         * app.
         */
        private void copyAndOpenYN(final AddressInfo address, final MainTabs activity)
        {
            copyToClipBoard(activity, address.Name);
            Intent intent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
            intent.setPackage("ru.yandex.yandexnavi");
            CxLog.w("Sending intent to navigation system: {0} (null : null Just to open application)", "ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP"); //NON-NLS
            checkInstalledAndStart(3, activity, intent, true);
        }
        /**
         * Copies the address text, then sends a bare "cgcmd" using the same silent first try and
         * reporting second try as performCG.
         */
        private void copyAndOpenCG(final AddressInfo address, final MainTabs activity)
        {
            copyToClipBoard(activity, address.Name);
            final Intent intent = createCGIntent(false);
            intent.putExtra(Intent.EXTRA_TEXT, "cgcmd");
            if (!checkInstalledAndStart(1, activity, intent, false))
            {
                final Intent intent2 = createCGIntent(true);
                intent2.putExtra(Intent.EXTRA_TEXT, "cgcmd");
                checkInstalledAndStart(1, activity, intent2, true);
            }
        }

        /**
         * Builds an ACTION_SEND Intent for the cityguide.probki.net package with the app's command
         * MIME type.
         */
        private Intent createCGIntent(final boolean variant)
        {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("cityguide.probki.net");
            intent.setType("vnd.android.cursor.item/vnd.net.probki.cityguide.cmd"); //NON-NLS

            return intent;
        }

        /**
         * Starts the Intent only if some activity resolves it, and returns whether it started;
         * notInstalledForbid controls whether a failure is announced with a toast.
         */
        private boolean checkInstalledAndStart(final int naviSystem,  final MainTabs activity, final Intent intent, final boolean notInstalledForbid)
        {
            if (checkNaviSystemInstalled(activity, intent, naviSystem, notInstalledForbid))
            {
                activity.startActivity(intent);
                return true;
            }
            return false;
        }

        /**
         * Asks the PackageManager which activities can handle the Intent. A null or empty result
         * counts as not installed, and naviSystem selects the app name shown in the toast from
         * NaviSystems.ITEMS.
         */
        private boolean checkNaviSystemInstalled(final MainTabs activity, final Intent intent, final int naviSystem, final boolean showToast)
        {
            final List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);

            if (list == null || list.size() == 0)
            {
                if (showToast)
                    _owner.showToast("Приложение {0} не установлено", NaviSystems.ITEMS[naviSystem]);
                return false;
            } else
                return true;
        }

        /**
         * Builds a two-line question naming the selected app and shows a confirm dialog; okHandler
         * runs only when the user confirms.
         */
        private static void showNoLatLonDialog(final Activity activity, final int naviSystem, final DialogInterface.OnClickListener okHandler)
        {
            final String title = "Для адреса не заданы координаты." + '\n' + "Скопировать адрес в буфер обмена" + (naviSystem < 0 && NaviSystems.ITEMS.length >= naviSystem ? "?" : " и запустить " + NaviSystems.ITEMS[naviSystem] + "?"); //NON-NLS

            CxDialogs.confirm(activity, title, okHandler);
        }

        /**
         * Places the plain address text on the clipboard through the android.text
         * ClipboardManager.
         */
        private void copyToClipBoard(final MainTabs activity, final String  addr)
        {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(MainTabs.CLIPBOARD_SERVICE);
            clipboard.setText(addr);
        }
    }



}
