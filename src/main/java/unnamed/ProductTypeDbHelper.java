package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvovan.app.moduleshow.show.bean.SBuyApplyProductTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The buy request's product types and their brands, kept on the phone (fetched every 15 days),
 * in the show database next to the brands of BrandDbHelper.
 */
public class ProductTypeDbHelper extends BrandDbHelper {

    public ProductTypeDbHelper(Context context) {
        super(context);
    }

    /** Puts these types in place of the stored ones. */
    public void saveProductTypes(List<SBuyApplyProductTypeInfo> types) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(PRODUCT_TYPE_TABLE, null, null);
            for (SBuyApplyProductTypeInfo type : types) {
                ContentValues row = new ContentValues();
                row.put("productType", type.getProductType());
                row.putNull("brandName");
                db.insert(PRODUCT_TYPE_TABLE, null, row);
                if (type.getBrandList() != null) {
                    for (String brand : type.getBrandList()) {
                        row.put("brandName", brand);
                        db.insert(PRODUCT_TYPE_TABLE, null, row);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored type names, in the server's order. */
    public ArrayList<String> getProductTypeNames() {
        ArrayList<String> names = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT productType FROM " + PRODUCT_TYPE_TABLE
                + " WHERE brandName IS NULL ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
