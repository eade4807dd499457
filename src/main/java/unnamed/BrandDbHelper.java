package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvovan.app.moduleshow.show.bean.SBrandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands kept on the phone for tagging a show picture (table brandtag_table of the show
 * database): all of them by first letter, those whose name starts with what was typed, one by its
 * exact name.
 */
public class BrandDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "brandtag_table";
    /** The buy request's product types, one row for each of their brands (see ProductTypeDbHelper). */
    static final String PRODUCT_TYPE_TABLE = "producttype_table";

    public BrandDbHelper(Context context) {
        super(context, "xiu_show.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (brandId TEXT, brandName TEXT, cnName TEXT, firstLetter TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PRODUCT_TYPE_TABLE + " (productType TEXT, brandName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    private List<SBrandInfo> query(String where, String... args) {
        List<SBrandInfo> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT brandId, brandName, cnName, firstLetter FROM " + TABLE
                + where, args)) {
            while (c.moveToNext()) {
                SBrandInfo info = new SBrandInfo();
                info.setBrandId(c.getLong(0));
                info.setBrandName(c.getString(1));
                info.setCnName(c.getString(2));
                info.setFirstLetter(c.getString(3));
                result.add(info);
            }
        }
        return result;
    }

    /** 获取所有品牌, by first letter. */
    public List<SBrandInfo> getAllBrands() {
        return query(" ORDER BY firstLetter, brandName");
    }

    /** 模糊查询名字: at most 10 brands whose English (or, isChinese, Chinese) name starts with the text. */
    public List<SBrandInfo> likeQuery(String text, boolean isChinese) {
        return query(" WHERE UPPER(" + (isChinese ? "cnName" : "brandName") + ") LIKE ? LIMIT 10",
                text.toUpperCase() + "%");
    }

    /** The brand with this English or Chinese name (any case), or null. */
    public SBrandInfo findBrand(String name) {
        List<SBrandInfo> found = query(" WHERE UPPER(brandName)=? OR UPPER(cnName)=? LIMIT 1",
                name.toUpperCase(), name.toUpperCase());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The brands of a buy request's product type, in the server's order. */
    public List<String> getBrandList(String productType) {
        List<String> result = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT brandName FROM " + PRODUCT_TYPE_TABLE
                + " WHERE productType=? AND brandName IS NOT NULL ORDER BY rowid", new String[] {String.valueOf(productType)})) {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        }
        return result;
    }

    /** A brand name as a tag shows it: trimmed, inner runs of spaces made one. */
    public String formatBrandName(String name) {
        return name == null ? "" : name.trim().replaceAll("\\s+", " ");
    }
}
