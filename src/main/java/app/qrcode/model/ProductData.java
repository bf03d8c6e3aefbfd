/*
 * Stores a product code payload as a Realm object linked from FavoriteItem.qrProduct. It has a
 * basic id and content, plus extended fields for batch, dates, weight and price. Every field is a
 * string except isExpandedProduct. The constructor sets all strings to empty, so an absent
 * attribute reads as empty text rather than null.
 */
package app.qrcode.model;

import io.realm.RealmObject;

public class ProductData extends RealmObject {
    public String product_id;
    public String normalized_product_id;
    public String content;
    /**
     * isExpandedProduct defaults to false, and the extended fields below stay empty until
     * something sets them.
     */
    public boolean isExpandedProduct;
    public String sscc;
    public String lotNumber;
    /**
     * Dates, weight and price are kept as unparsed text, so no format or numeric check happens
     * here.
     */
    public String productionDate;
    public String packagingDate;
    public String bestBeforeDate;
    public String expirationDate;
    public String weight;
    public String weightType;
    public String weightIncrement;
    public String price;
    public String priceIncrement;
    public String priceCurrency;

    public ProductData() {
        product_id = "";
        normalized_product_id = "";
        content = "";
        isExpandedProduct = false;
        sscc = "";
        lotNumber = "";
        productionDate = "";
        packagingDate = "";
        bestBeforeDate = "";
        expirationDate = "";
        weight = "";
        weightType = "";
        weightIncrement = "";
        price = "";
        priceIncrement = "";
        priceCurrency = "";
    }

    public String realmGet$product_id() {
        return product_id;
    }

    public String realmGet$normalized_product_id() {
        return normalized_product_id;
    }

    public String realmGet$content() {
        return content;
    }

    public String realmGet$sscc() {
        return sscc;
    }

    public String realmGet$lotNumber() {
        return lotNumber;
    }

    public String realmGet$productionDate() {
        return productionDate;
    }

    public String realmGet$expirationDate() {
        return expirationDate;
    }

    public String realmGet$price() {
        return price;
    }

    public String realmGet$priceCurrency() {
        return priceCurrency;
    }
}
