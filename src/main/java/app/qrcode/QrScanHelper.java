/*
 * Maps zxing decode results to the app's typed items, and maps a stored type string to its
 * presentation. parseResult is the entry point for new data: zxing's parser picks the kind, and a
 * switch sets one type string and fills one matching payload. Every lookup method then switches on
 * that same string, and any type it does not list falls to the plain-text choice, so a new type
 * needs a case in each. getDetailItems and buildProductDetails gather rows through the per-call
 * Rows helper, which drops empty values and marks where the less used rows begin. The only shared
 * state is the lazily created instance.
 */
package app.qrcode;

import android.content.Context;

import com.code.qr.reader.R;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ExpandedProductParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.nordalio.Product;
import app.qrcode.model.CalendarEvent;
import app.qrcode.model.ContactCard;
import app.qrcode.model.EmailData;
import app.qrcode.model.FavoriteItem;
import app.qrcode.model.GeoLocation;
import app.qrcode.model.MessageData;
import app.qrcode.model.PlainText;
import app.qrcode.model.ProductData;
import app.qrcode.model.TelephoneData;
import app.qrcode.model.UriLink;
import app.qrcode.model.WifiCredentials;
import details.DetailItem;

/**
 * Turns a decoded code into a typed item (QR_URL, QR_WIFI, ...) and gives each type its label,
 * icons, main action and detail rows.
 */
public class QrScanHelper {

    /**
     * Created on first use and kept in a static field; the helper keeps no per-item state, so one
     * instance serves every caller.
     */
    private static QrScanHelper instance;

    /**
     * Synchronized so two threads calling at once cannot each see null and build separate
     * instances.
     */
    public static synchronized QrScanHelper getInstance() {
        if (instance == null) {
            instance = new QrScanHelper();
        }
        return instance;
    }

    /**
     * Parses the decoded text by its kind (zxing's result parsers) into a new, unsaved item with
     * the matching payload object. The title is the first line of the parsed display text, or a
     * contact's name as its Name row shows it.
     */
    public FavoriteItem parseResult(Result result) {
        // zxing tries its parsers on the decoded text; text that none of them recognise comes back
        // as a TEXT result, which ends in the default branch below.
        ParsedResult parsed = ResultParser.parseResult(result);
        FavoriteItem item = new FavoriteItem();
        // The untouched decoded text, kept as the display fallback in getDisplayTitle and as the
        // row shown for text items.
        item.raw_data = result.getText();
        String display = parsed.getDisplayResult().trim();
        // Trimmed before the cut so a leading line break cannot leave an empty title; a display
        // text of Hello, a line break and World gives the title Hello.
        item.title = display.contains("\n") ? display.substring(0, display.indexOf('\n')) : display;
        // Results built without metadata, such as the one QREditPresenter creates from stored
        // text, have a null map; then no level is read and err_level keeps its default.
        Object level = result.getResultMetadata() == null ? null
                : result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
        if (level != null) {
            // The level's letter becomes its index in LMQH: L gives 0, M 1, Q 2, H 3, and text not
            // found in that string gives -1.
            item.err_level = "LMQH".indexOf(level.toString());
        }
        switch (parsed.getType()) {
            case URI:
                URIParsedResult uri = (URIParsedResult) parsed;
                item.type = "QR_URL";
                item.qrUrl = new UriLink();
                item.qrUrl.uri = uri.getURI();
                // orEmpty turns absent fields into empty strings, here and throughout, so stored
                // payloads and detail rows need no null checks.
                item.qrUrl.title = orEmpty(uri.getTitle());
                break;
            case WIFI:
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                item.type = "QR_WIFI";
                item.qrWifi = new WifiCredentials();
                item.qrWifi.ssid = orEmpty(wifi.getSsid());
                item.qrWifi.password = orEmpty(wifi.getPassword());
                item.qrWifi.networkEncryption = orEmpty(wifi.getNetworkEncryption());
                item.qrWifi.isHidden = wifi.isHidden();
                break;
            case ADDRESSBOOK:
                AddressBookParsedResult card = (AddressBookParsedResult) parsed;
                item.type = "QR_CONTACT";
                item.qrContact = new ContactCard();
                // zxing turns a MECARD's "first,last" into "last first": the split reads the code's own.
                String[] names = (item.raw_data.startsWith("MECARD:") ? meCardField(item.raw_data, "N:")
                        : first(card.getNames())).split(",", 2);
                item.qrContact.first_name = names[0].trim();
                item.qrContact.last_name = names.length > 1 ? names[1].trim() : "";
                String name = (item.qrContact.first_name + " " + item.qrContact.last_name).trim();
                // When both name parts are empty the title stays the first display line.
                item.title = name.isEmpty() ? item.title : name;
                // Only the first phone, email and address are kept; first returns an empty string
                // for a missing or empty array.
                item.qrContact.phone = first(card.getPhoneNumbers());
                item.qrContact.email = first(card.getEmails());
                item.qrContact.address = first(card.getAddresses());
                item.qrContact.job = orEmpty(card.getOrg());
                item.qrContact.birthday = orEmpty(card.getBirthday());
                // When zxing gives no nickname array the raw text is searched instead; text not
                // starting with MECARD: fails the anchored pattern and yields an empty nickname.
                item.qrContact.nick_name = card.getNicknames() != null ? first(card.getNicknames())
                        : meCardField(item.raw_data, "NICKNAME:");
                item.qrContact.notes = orEmpty(card.getNote());
                break;
            case EMAIL_ADDRESS:
                EmailAddressParsedResult mail = (EmailAddressParsedResult) parsed;
                item.type = "QR_EMAIL";
                item.qrEmail = new EmailData();
                // Each recipient list is flattened to one comma-joined string, so two addresses
                // a@x and b@y become a@x,b@y.
                item.qrEmail.tos = join(mail.getTos());
                item.qrEmail.ccs = join(mail.getCCs());
                item.qrEmail.bccs = join(mail.getBCCs());
                item.qrEmail.subject = orEmpty(mail.getSubject());
                item.qrEmail.body = orEmpty(mail.getBody());
                break;
            case TEL:
                TelParsedResult tel = (TelParsedResult) parsed;
                item.type = "QR_TELEPHONE";
                item.qrTelephone = new TelephoneData();
                item.qrTelephone.number = orEmpty(tel.getNumber());
                item.qrTelephone.telURI = orEmpty(tel.getTelURI());
                item.qrTelephone.title = orEmpty(tel.getTitle());
                break;
            case SMS:
                SMSParsedResult sms = (SMSParsedResult) parsed;
                item.type = "QR_MESSAGE";
                item.qrMessage = new MessageData();
                item.qrMessage.numbers = join(sms.getNumbers());
                item.qrMessage.subject = orEmpty(sms.getSubject());
                item.qrMessage.body = orEmpty(sms.getBody());
                break;
            case GEO:
                GeoParsedResult geo = (GeoParsedResult) parsed;
                item.type = "QR_LOCATION";
                item.qrLocation = new GeoLocation();
                item.qrLocation.latitude = geo.getLatitude();
                item.qrLocation.longitude = geo.getLongitude();
                item.qrLocation.altitude = geo.getAltitude();
                item.qrLocation.query = orEmpty(geo.getQuery());
                break;
            case CALENDAR:
                CalendarParsedResult event = (CalendarParsedResult) parsed;
                item.type = "QR_EVENT";
                item.qrEvent = new CalendarEvent();
                item.qrEvent.title = orEmpty(event.getSummary());
                item.qrEvent.start = event.getStartTimestamp();
                item.qrEvent.startAllDay = event.isStartAllDay();
                item.qrEvent.end = event.getEndTimestamp();
                item.qrEvent.endAllDay = event.isEndAllDay();
                item.qrEvent.location = orEmpty(event.getLocation());
                item.qrEvent.organizer = orEmpty(event.getOrganizer());
                item.qrEvent.description = orEmpty(event.getDescription());
                // zxing reports NaN when the event carries no position; it is stored as 0 so both
                // fields hold a number.
                item.qrEvent.latitude = Double.isNaN(event.getLatitude()) ? 0 : event.getLatitude();
                item.qrEvent.longitude = Double.isNaN(event.getLongitude()) ? 0 : event.getLongitude();
                break;
            case PRODUCT:
                // PRODUCT can carry either a plain product result or an expanded one; only the
                // plain one is handled here, and the other falls through without a break.
                if (parsed instanceof ProductParsedResult) {
                    ProductParsedResult product = (ProductParsedResult) parsed;
                    item.type = "QR_PRODUCT";
                    item.qrProduct = new ProductData();
                    item.qrProduct.product_id = product.getProductID();
                    item.qrProduct.normalized_product_id = product.getNormalizedProductID();
                    // content keeps the full decoded text, not only the product id.
                    item.qrProduct.content = result.getText();
                    break;
                }
                // zxing types a GS1 DataBar Expanded result as PRODUCT too: it is read below.
            case ISBN:
            case VIN:
            case TEXT:
            default:
                // ISBN, VIN, TEXT and every kind without its own case arrive here; all but an
                // expanded product become QR_TEXT items holding the full decoded text.
                if (parsed instanceof ExpandedProductParsedResult) {
                    ExpandedProductParsedResult expanded = (ExpandedProductParsedResult) parsed;
                    item.type = "QR_PRODUCT";
                    item.qrProduct = new ProductData();
                    item.qrProduct.isExpandedProduct = true;
                    item.qrProduct.product_id = orEmpty(expanded.getProductID());
                    item.qrProduct.content = result.getText();
                    item.qrProduct.sscc = orEmpty(expanded.getSscc());
                    item.qrProduct.lotNumber = orEmpty(expanded.getLotNumber());
                    item.qrProduct.productionDate = orEmpty(expanded.getProductionDate());
                    item.qrProduct.packagingDate = orEmpty(expanded.getPackagingDate());
                    item.qrProduct.bestBeforeDate = orEmpty(expanded.getBestBeforeDate());
                    item.qrProduct.expirationDate = orEmpty(expanded.getExpirationDate());
                    item.qrProduct.weight = orEmpty(expanded.getWeight());
                    item.qrProduct.weightType = orEmpty(expanded.getWeightType());
                    item.qrProduct.weightIncrement = orEmpty(expanded.getWeightIncrement());
                    item.qrProduct.price = orEmpty(expanded.getPrice());
                    item.qrProduct.priceIncrement = orEmpty(expanded.getPriceIncrement());
                    item.qrProduct.priceCurrency = orEmpty(expanded.getPriceCurrency());
                } else {
                    item.type = "QR_TEXT";
                    item.qrText = new PlainText();
                    item.qrText.text = result.getText();
                }
                break;
        }
        return item;
    }

    /**
     * An item with a null or empty title shows its raw decoded text instead.
     */
    public String getDisplayTitle(FavoriteItem item) {
        String title = item.realmGet$title();
        return title == null || title.isEmpty() ? item.realmGet$raw_data() : title;
    }

    /** The type's icon, shown beside its title and in lists. */
    public int getIconResourceAlt(String type) {
        // type must not be null, since a switch on a null String throws; any unlisted type,
        // QR_TEXT included, gets the text icon.
        switch (type) {
            case "QR_CONTACT":
                return R.drawable.ic_profile_logo;
            case "QR_EMAIL":
                return R.drawable.ic_red_email_logo_qr_list;
            case "QR_EVENT":
                return R.drawable.ic_event_logo;
            case "QR_LOCATION":
                return R.drawable.ic_location_logo;
            case "QR_MESSAGE":
                return R.drawable.ic_message_logo;
            case "QR_PRODUCT":
                return R.drawable.ic_product_logo;
            case "QR_TELEPHONE":
                return R.drawable.ic_telephone_logo;
            case "QR_URL":
                return R.drawable.ic_url_logo;
            case "QR_WIFI":
                return R.drawable.ic_wifi_logo;
            default:
                return R.drawable.ic_text_logo;
        }
    }

    /** The icon of the type's main action: the type's icon, or a search for products. */
    public int getIconResource(String type) {
        // Products get a search icon because their main action is a product search; every other
        // type reuses its list icon.
        return "QR_PRODUCT".equals(type) ? R.drawable.ic_search_his : getIconResourceAlt(type);
    }

    /** The background of the main action button, one colour per type. */
    public int getButtonColor(String type) {
        // Unlisted types, QR_TEXT among them, fall to the text colour.
        switch (type) {
            case "QR_CONTACT":
                return R.color.qr_type_contact;
            case "QR_EMAIL":
                return R.color.qr_type_email;
            case "QR_EVENT":
                return R.color.qr_type_event;
            case "QR_LOCATION":
                return R.color.qr_type_location;
            case "QR_MESSAGE":
                return R.color.qr_type_message;
            case "QR_PRODUCT":
                return R.color.qr_type_product;
            case "QR_TELEPHONE":
                return R.color.qr_type_telephone;
            case "QR_URL":
                return R.color.qr_type_url;
            case "QR_WIFI":
                return R.color.qr_type_wifi;
            default:
                return R.color.qr_type_text;
        }
    }

    public String getTypeLabel(Context context, String type) {
        // Returns a localised label from context; unlisted types are labelled as text.
        switch (type) {
            case "QR_CONTACT":
                return context.getString(R.string.qrcode_lbl_contact);
            case "QR_EMAIL":
                return context.getString(R.string.qrcode_lbl_email);
            case "QR_EVENT":
                return context.getString(R.string.qrcode_lbl_event);
            case "QR_LOCATION":
                return context.getString(R.string.qrcode_lbl_location);
            case "QR_MESSAGE":
                return context.getString(R.string.qrcode_lbl_message);
            case "QR_PRODUCT":
                return context.getString(R.string.qrcode_lbl_product);
            case "QR_TELEPHONE":
                return context.getString(R.string.qrcode_lbl_telephone);
            case "QR_URL":
                return context.getString(R.string.qrcode_lbl_url);
            case "QR_WIFI":
                return context.getString(R.string.qrcode_lbl_wifi);
            default:
                return context.getString(R.string.qrcode_lbl_text);
        }
    }

    public String getActionLabel(Context context, String type) {
        // Text and unlisted types have no action string, so they get the text type label instead.
        switch (type) {
            case "QR_CONTACT":
                return context.getString(R.string.qrcode_action_add_contact);
            case "QR_EMAIL":
                return context.getString(R.string.qrcode_action_send_email);
            case "QR_EVENT":
                return context.getString(R.string.qrcode_action_add_event);
            case "QR_LOCATION":
                return context.getString(R.string.qrcode_action_show_map);
            case "QR_MESSAGE":
                return context.getString(R.string.qrcode_action_send_sms);
            case "QR_PRODUCT":
                return context.getString(R.string.qrcode_action_search_product);
            case "QR_TELEPHONE":
                return context.getString(R.string.qrcode_action_call);
            case "QR_URL":
                return context.getString(R.string.qrcode_action_open_url);
            case "QR_WIFI":
                return context.getString(R.string.qrcode_action_connect_wifi);
            default:
                return context.getString(R.string.qrcode_lbl_text);
        }
    }

    /** The item's fields as rows; for contacts and events the less used ones follow the toggle. */
    public List<DetailItem> getDetailItems(Context context, FavoriteItem item) {
        // A fresh collector per call, so the returned list belongs to the caller and calls do not
        // share rows.
        Rows rows = new Rows(context);
        // Each case reads the payload matching the stored type; parseResult sets that payload
        // together with the type, so an item of a listed type needs its matching payload set.
        switch (item.realmGet$type()) {
            case "QR_URL":
                rows.add(R.string.qrcode_detail_url, item.realmGet$qrUrl().realmGet$uri());
                break;
            case "QR_WIFI":
                WifiCredentials wifi = item.realmGet$qrWifi();
                rows.add(R.string.qrcode_detail_ssid, wifi.realmGet$ssid());
                rows.add(R.string.qrcode_detail_password, wifi.realmGet$password());
                rows.add(R.string.qrcode_detail_encryption, wifi.realmGet$networkEncryption());
                break;
            case "QR_CONTACT":
                ContactCard card = item.realmGet$qrContact();
                // Joined and trimmed so a missing last name leaves no trailing space; if both
                // parts are empty the row is dropped.
                rows.add(R.string.qrcode_detail_name, (card.realmGet$first_name() + " " + card.realmGet$last_name()).trim());
                rows.add(R.string.qrcode_detail_phone, card.realmGet$phone());
                rows.add(R.string.qrcode_detail_email, card.realmGet$email());
                // Rows after this separator are the contact's less used fields; if all of them are
                // empty, done removes the separator again.
                rows.split();
                rows.add(R.string.qrcode_detail_address, card.realmGet$address());
                rows.add(R.string.qrcode_detail_organization, card.realmGet$job());
                rows.add(R.string.qrcode_detail_nickname, card.realmGet$nick_name());
                rows.add(R.string.qrcode_detail_notes, card.realmGet$notes());
                break;
            case "QR_EMAIL":
                EmailData mail = item.realmGet$qrEmail();
                rows.add(R.string.qrcode_detail_to, mail.realmGet$tos());
                rows.add(R.string.qrcode_detail_subject, mail.realmGet$subject());
                rows.add(R.string.qrcode_detail_body, mail.realmGet$body());
                break;
            case "QR_TELEPHONE":
                rows.add(R.string.qrcode_detail_phone, item.realmGet$qrTelephone().realmGet$number());
                break;
            case "QR_MESSAGE":
                MessageData sms = item.realmGet$qrMessage();
                rows.add(R.string.qrcode_detail_phone, sms.realmGet$numbers());
                rows.add(R.string.qrcode_detail_body, sms.realmGet$body());
                break;
            case "QR_LOCATION":
                GeoLocation geo = item.realmGet$qrLocation();
                // Coordinates always get a row, since a double never formats to an empty string; a
                // stored 0 appears as 0.0.
                rows.add(R.string.qrcode_detail_latitude, String.valueOf(geo.realmGet$latitude()));
                rows.add(R.string.qrcode_detail_longitude, String.valueOf(geo.realmGet$longitude()));
                rows.add(R.string.qrcode_detail_query, geo.realmGet$query());
                break;
            case "QR_EVENT":
                CalendarEvent event = item.realmGet$qrEvent();
                rows.add(R.string.qrcode_detail_title, event.realmGet$title());
                rows.add(R.string.qrcode_detail_start, AppUtils.formatDateTime(context, event.realmGet$start()));
                rows.add(R.string.qrcode_detail_end, AppUtils.formatDateTime(context, event.realmGet$end()));
                rows.split();
                rows.add(R.string.qrcode_detail_location, event.realmGet$location());
                rows.add(R.string.qrcode_detail_organizer, event.realmGet$organizer());
                rows.add(R.string.qrcode_detail_description, event.realmGet$description());
                break;
            case "QR_PRODUCT":
                ProductData product = item.realmGet$qrProduct();
                rows.add(R.string.qrcode_detail_product_id, product.realmGet$product_id());
                rows.add(R.string.qrcode_detail_lot, product.realmGet$lotNumber());
                rows.add(R.string.qrcode_detail_expiration, product.realmGet$expirationDate());
                // Price and currency share one row: price 2.50 with currency EUR gives 2.50 EUR, a
                // currency alone survives the trim as just EUR, and both empty drops the row.
                rows.add(R.string.qrcode_detail_price, (product.realmGet$price() + " " + product.realmGet$priceCurrency()).trim());
                break;
            default:
                // Text and unlisted types show the raw decoded text as their only row.
                rows.add(R.string.qrcode_detail_text, item.realmGet$raw_data());
                break;
        }
        return rows.done();
    }

    /**
     * Rows for a looked-up product record: name, barcode, maker and average price first, model and
     * description after the separator.
     */
    public List<DetailItem> buildProductDetails(Context context, Product product) {
        Rows rows = new Rows(context);
        rows.add(R.string.qrcode_detail_name, product.realmGet$name());
        rows.add(R.string.qrcode_detail_product_id, product.realmGet$barcode());
        rows.add(R.string.qrcode_detail_manufacturer, product.realmGet$manufacturer());
        // The average price is shown as stored, with no currency added.
        rows.add(R.string.qrcode_detail_price, product.realmGet$avg_price());
        rows.split();
        rows.add(R.string.qrcode_detail_model, product.realmGet$model());
        rows.add(R.string.qrcode_detail_description, product.realmGet$description());
        return rows.done();
    }

    /** Collects rows, leaving out empty values. */
    private static class Rows {
        /**
         * Filled in call order, so rows appear in the order the caller adds them.
         */
        final List<DetailItem> list = new ArrayList<>();
        final Context context;

        Rows(Context context) {
            this.context = context;
        }

        /**
         * A value that is null, empty or only whitespace adds no row; other values are kept as
         * given, untrimmed.
         */
        void add(int label, String value) {
            if (value != null && !value.trim().isEmpty()) {
                list.add(new DetailItem(context.getString(label), value));
            }
        }

        /**
         * The separator is a row with empty title and value; done recognises it only by its empty
         * title.
         */
        void split() {
            list.add(new DetailItem("", ""));
        }

        /** The rows, without a more/less toggle that no row follows. */
        List<DetailItem> done() {
            // Example: a contact with only a name and phone ends as Name, Phone, separator; the
            // separator is removed and two rows are returned. Only one trailing separator is
            // checked.
            if (!list.isEmpty() && list.get(list.size() - 1).title.isEmpty()) {
                list.remove(list.size() - 1);
            }
            return list;
        }
    }

    /** A MECARD field as written (zxing's MECARD parser skips NICKNAME); "" when absent. */
    private static String meCardField(String raw, String prefix) {
        // The pattern must start at MECARD:, may skip whole fields each ending in a semicolon,
        // then needs prefix and captures up to the next semicolon; DOTALL lets the skipped part
        // cross line breaks. For MECARD:N:Ann,Lee;TEL:123;; with prefix N: the group is Ann,Lee.
        // prefix goes into the pattern unescaped, so it must hold no regex metacharacters.
        Matcher field = Pattern.compile("^MECARD:(?:.*?;)?" + prefix + "([^;]*)", Pattern.DOTALL).matcher(raw);
        return field.find() ? field.group(1).trim() : "";
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * An empty string for a null array, an empty array or a null first element; later elements are
     * ignored.
     */
    private static String first(String[] values) {
        return values == null || values.length == 0 || values[0] == null ? "" : values[0];
    }

    /**
     * A null array gives an empty string, and an empty array also joins to an empty string.
     */
    private static String join(String[] values) {
        return values == null ? "" : String.join(",", values);
    }
}
