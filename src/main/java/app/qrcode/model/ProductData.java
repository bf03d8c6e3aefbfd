package app.qrcode.model;

import io.realm.RealmObject;

public class ProductData extends RealmObject {
    public String product_id;
    public String normalized_product_id;
    public String content;
    public boolean isExpandedProduct;
    public String sscc;
    public String lotNumber;
    /**
     * Dates, weights and prices are kept as plain strings; nothing here parses or checks them.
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

    /**
     * Every string starts as "" and isExpandedProduct as false, so a fresh instance holds no
     * nulls.
     */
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
}
