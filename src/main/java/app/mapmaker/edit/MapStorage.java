/*
 * Manages each saved map's files under map_saved/<mapId>: background images, flag PNGs,
 * map_info.json, bg_info.json and a preview image, plus a SharedPreferences file named after the
 * map id. backupImages copies the background and flag folders to .bak folders, restoreBackups
 * moves those copies back into place, and deleteBackups removes them. Flag lookups fall back from
 * the map's own file to bundled assets and then to a placeholder asset. createFlagIfMissing draws
 * a text flag only when neither a saved flag nor a standard asset exists. Paths are relative, and
 * FileUtils resolves them.
 */
package app.mapmaker.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;

import com.pelrolix.mapmaker.MapApp;

import files.FileUtils;
import assets.AssetReader;
import util.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MapStorage {

    public static final String COUNTRY_SHAPES_PATH = "map/" + "country_simple.json";
    public static final String REGION_SHAPES_PATH = "map/" + "region_simple.json";
    public static final String WATER_SHAPES_PATH = "map/" + "water.json";
    public static final String THEME_PATH = "theme/system.json";
    public static final String FONTS_DIR = "fonts/";

    /**
     * Target width in pixels for generated and imported flags; round imported flags are also this
     * tall.
     */
    public static final int FLAG_SIZE = 100;

    /**
     * Each existing folder replaces its old .bak copy, and the stale backup is deleted first so
     * copyDir writes into an empty target. A missing folder leaves its old backup untouched.
     */
    public static void backupImages(String mapId) throws IOException {

        String backgroundDir = getMapDir(mapId) + "/background/";

        if (FileUtils.exists(backgroundDir)) {
            String backupDir = getMapDir(mapId) + "/background.bak/";
            FileUtils.delete(backupDir);
            FileUtils.copyDir(backgroundDir, backupDir);
        }

        String flagDir = getMapDir(mapId) + "/flag/";
        if (FileUtils.exists(flagDir)) {
            String backupDir = getMapDir(mapId) + "/flag.bak/";
            FileUtils.delete(backupDir);
            FileUtils.copyDir(flagDir, backupDir);
        }

    }

    public static String getBackgroundDir(String mapId) {
        return getMapDir(mapId) + "/background/";
    }

    /**
     * Each map keeps its settings in a SharedPreferences file named after mapId. Deleting the map
     * therefore also deletes <mapId>.xml in the shared_prefs folder next to the files dir.
     */
    public static void deleteSavedMap(String mapId) {
        FileUtils.delete(getMapDir(mapId));
        Context context = MapApp.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(mapId, Context.MODE_PRIVATE);
        HashMap<String, ?> prefEntries = new HashMap<>(sharedPreferences.getAll());
        File xmlFile = new File(context.getApplicationContext().getFilesDir().getParent()
                + "/shared_prefs/", mapId + ".xml");
        if (xmlFile.exists()) {
            xmlFile.delete();
        }
    }

    /**
     * The new id is the current time in milliseconds. The folder and the preferences XML are
     * copied byte for byte, and then map_info.json is rewritten so its id and modified time belong
     * to the copy.
     */
    public static void duplicateMap(String mapId) throws IOException {
        String newMapId = String.valueOf(System.currentTimeMillis());
        FileUtils.copyDir(getMapDir(mapId), getMapDir(newMapId));
        Context context = MapApp.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences(mapId, Context.MODE_PRIVATE);
        HashMap<String, ?> prefEntries = new HashMap<>(sharedPreferences.getAll());
        File xmlFile = new File(context.getApplicationContext().getFilesDir().getParent()
                + "/shared_prefs/" + mapId + ".xml");
        File newXmlFile = new File(context.getApplicationContext().getFilesDir().getParent()
                + "/shared_prefs/" + newMapId + ".xml");

        // copy the map's preferences file to the new map
        if (xmlFile.exists()) {
            FileInputStream inputStream = new FileInputStream(xmlFile);
            FileOutputStream outputStream = new FileOutputStream(newXmlFile);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks and stops when read returns -1 at the end of the file.
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            outputStream.close();
        }

        String mapInfoContent = FileUtils.readText(getMapDir(newMapId) + "/map_info.json");
        // If the copied map_info.json lacks title, countries or regions, the JSONException is
        // caught and ignored. The copy then keeps the source map's id in its info file.
        try {
            JSONObject mapInfoObj = new JSONObject(mapInfoContent);
            writeMapInfo(newMapId, mapInfoObj.getString("title"),
                    mapInfoObj.getInt("countries"), mapInfoObj.getInt("regions"));
        } catch (JSONException e) {
        }
    }

    /**
     * An SVG takes precedence over a PNG of the same name; the result is null when neither file
     * exists.
     */
    public static Uri findBackgroundUri(String mapId, String name) {
        String dirPath = getBackgroundDir(mapId);
        String svgFilePath = dirPath + name + ".svg";
        String pngFilePath = dirPath + name + ".png";
        Uri uri = null;
        if (FileUtils.exists(svgFilePath)) {
            uri = Uri.fromFile(FileUtils.getFile(svgFilePath));
        } else if (FileUtils.exists(pngFilePath)) {
            uri = Uri.fromFile(FileUtils.getFile(pngFilePath));
        }
        return uri;
    }

    public static String getFlagPath(String mapId, String name) {
        return getMapDir(mapId) + "/flag/" + name + ".png";
    }

    /**
     * Lookup order is the map's own flag file, then the bundled flag/round or flag/standard asset
     * of that name, then a generic placeholder asset. The result is therefore never null.
     */
    public static Uri getFlagUri(String mapId, String name, boolean roundFlag) {
        String flagPath = getFlagPath(mapId, name);
        Uri uri = null;
        if (FileUtils.exists(flagPath)) {
            uri = Uri.fromFile(FileUtils.getFile(flagPath));
        } else {
            String assetPath = roundFlag ? "flag/round/" : "flag/standard/";
            assetPath += name + ".png";

            boolean defFlagExists = false;
            try {
                // Opening and closing the stream serves only as an existence test. A missing asset
                // throws IOException and leaves defFlagExists false.
                MapApp.getAppContext().getAssets().open(assetPath).close();
                defFlagExists = true;
            } catch (IOException e) {
            }

            if (defFlagExists)
                uri = Uri.parse("file:///android_asset/" + assetPath);
            else {
                String placeholderAsset = roundFlag ? "flag_round.png" : "flag_standard.png";
                uri = Uri.parse("file:///android_asset/" + placeholderAsset);
            }
        }
        return uri;
    }

    /**
     * Only one of the two listings is returned, chosen by includeRound, and each name is prefixed
     * with its subfolder; for example, a round asset x.png becomes round/x.png.
     */
    public static ArrayList listFlagNames(boolean includeRound) {
        ArrayList standFlNames = AssetReader.listFiles(MapApp.getAppContext(), "flag/standard/");
        ArrayList roundFlNames = AssetReader.listFiles(MapApp.getAppContext(), "flag/round/");
        ArrayList flNames = new ArrayList();

        if (includeRound) {
            for (int i = 0; i < roundFlNames.size(); i++) {
                flNames.add("round/" + roundFlNames.get(i));
            }
        } else {
            for (int i = 0; i < standFlNames.size(); i++) {
                flNames.add("standard/" + standFlNames.get(i));
            }
        }

        return flNames;
    }

    /**
     * Returns a relative path, which FileUtils resolves. pruneBackgroundFiles lists the same
     * relative path under the external files dir.
     */
    public static String getMapDir(String mapId) {
        return "map_saved/" + mapId;
    }

    public static void deleteBackups(String mapId) {
        String backgroundBackupDir = getMapDir(mapId) + "/background.bak/";
        FileUtils.delete(backgroundBackupDir);
        String flagBackupDir = getMapDir(mapId) + "/flag.bak/";
        FileUtils.delete(flagBackupDir);
    }

    /**
     * Both extensions are deleted because findBackgroundUri prefers the SVG, so a leftover SVG
     * would hide a new PNG with the same name.
     */
    public static void deleteBackground(String mapId, String name) throws IOException {
        String dirPath = getBackgroundDir(mapId);
        String svgFilePath = dirPath + name + ".svg";
        String pngFilePath = dirPath + name + ".png";
        FileUtils.getFile(svgFilePath).delete();
        FileUtils.getFile(pngFilePath).delete();
    }

    /**
     * A folder is restored only if it currently exists. It is deleted, and its .bak folder is
     * renamed into its place. With no backup, the folder stays deleted. The rename moves the
     * backup, so no .bak copy is left afterwards.
     */
    public static void restoreBackups(String mapId) {

        String backgroundDir = getMapDir(mapId) + "/background/";

        if (FileUtils.exists(backgroundDir)) {
            FileUtils.delete(backgroundDir);
            String backupDir = getMapDir(mapId) + "/background.bak/";
            String originDir = getMapDir(mapId) + "/background/";
            if (FileUtils.exists(backupDir)) {
                File backupDirFile = FileUtils.getFile(backupDir);
                File originDirFile = FileUtils.getFile(originDir);
                backupDirFile.renameTo(originDirFile);
            }
        }

        String flagDir = getMapDir(mapId) + "/flag/";
        if (FileUtils.exists(flagDir)) {
            FileUtils.delete(flagDir);
            String backupDir = getMapDir(mapId) + "/flag.bak/";
            String originDir = getMapDir(mapId) + "/flag/";
            if (FileUtils.exists(backupDir)) {
                File backupDirFile = FileUtils.getFile(backupDir);
                File originDirFile = FileUtils.getFile(originDir);
                backupDirFile.renameTo(originDirFile);
            }
        }

    }

    /**
     * Rewrites map_info.json from scratch and stamps modified with the current time in
     * milliseconds. numOfArea and numOfSubArea are stored under the countries and regions keys
     * that duplicateMap reads back.
     */
    public static void writeMapInfo(String mapId, String title,
                                    int numOfArea, int numOfSubArea) throws IOException, JSONException {

        JSONObject mapInfoObj = new JSONObject();
        mapInfoObj.put("id", mapId);
        mapInfoObj.put("title", title);
        mapInfoObj.put("countries", numOfArea);
        mapInfoObj.put("regions", numOfSubArea);
        mapInfoObj.put("modified", System.currentTimeMillis());

        String filePath = getMapDir(mapId) + "/map_info.json";
        FileUtils.writeText(filePath, mapInfoObj.toString());
    }

    public static void savePreview(String mapId, Bitmap scenePreviewBitmap) throws IOException {
        int w = scenePreviewBitmap.getWidth();
        int h = scenePreviewBitmap.getHeight();
        // Saves a quarter-size preview; for example, 1200x800 becomes 300x200, and integer
        // division drops remainders, so 1201 wide also gives 300.
        Bitmap previewBitmap = Bitmap.createScaledBitmap(scenePreviewBitmap, w / 4, h / 4, true);
        String previewFilePath = getMapDir(mapId) + "/preview.png";
        FileUtils.saveBitmap(previewFilePath, previewBitmap);
    }

    /**
     * Returns early when the map already has this flag file or a standard asset flag of that name
     * exists, even when roundFlag asks for a round one. Otherwise it draws a coloured flag showing
     * the name and saves it into the map.
     */
    public static void createFlagIfMissing(String mapId, String flag, boolean roundFlag) throws IOException {

        String flagFilePath = getFlagPath(mapId, flag);

        if (FileUtils.exists(flagFilePath))
            return;

        String defFlagFilePath = "flag/standard/" + flag + ".png";

        boolean defFlagExists = false;

        try {
            MapApp.getAppContext().getAssets().open(defFlagFilePath).close();
            defFlagExists = true;
        } catch (IOException e) {
        }

        if (defFlagExists) {
            return;
        }

        // write default system flag text
        int width = FLAG_SIZE;
        // A height of 67 with a width of 100 gives roughly a 3:2 flag.
        int height = 67;

        // Define an array of solid colors
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

        // Randomly select a color from the array
        Random random = new Random();
        int color = colors[random.nextInt(colors.length)];

        // This check runs after the colour pick but before any drawing or saving, so a name that
        // is not exactly three characters throws before anything is written.
        if (flag == null || flag.length() != 3) {
            throw new IllegalArgumentException("Input must be exactly 3 characters");
        }

        // Create a bitmap and canvas
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw the solid color background
        canvas.drawColor(color);

        // Draw the text on the image
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // Make the text bold

        // Calculate the maximum size of the text based on the bitmap size
        float textSize = 50;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(flag, 0, flag.length(), bounds);
        // Shrinks the text one point at a time from 50 until its measured width is at most 90
        // pixels, leaving a margin in the 100-pixel width.
        while (bounds.width() > width * 0.9) { // Ensure the text fits with some padding
            textSize--;
            paint.setTextSize(textSize);
            paint.getTextBounds(flag, 0, flag.length(), bounds);
        }
        Rect textBounds = new Rect();
        paint.getTextBounds(flag, 0, flag.length(), textBounds);
        // With centre alignment, x is the bitmap's midpoint. Adding half the text height to the
        // vertical midpoint lowers the baseline so the glyphs sit roughly centred; for example,
        // 36-pixel-tall text has its baseline at 33.5 + 18 = 51.5.
        canvas.drawText(flag, width / 2f, (height / 2f) + (textBounds.height() / 2f), paint);

        if (roundFlag)
            bitmap = BitmapUtils.cropCircle(bitmap);

        FileUtils.saveBitmap(flagFilePath, bitmap);

    }

    /**
     * The file always gets a .png name, whatever the source content, and any earlier SVG or PNG of
     * that name is removed first.
     */
    public static void saveBackground(Uri bUri, String mapId, String name) throws IOException {

        deleteBackground(mapId, name);

        String filePath = getBackgroundDir(mapId) + name + ".png";
        FileUtils.copyFromUri(bUri, filePath);

    }

    /**
     * The source is first copied as-is to the flag path, then decoded, resized and written back
     * over the same file.
     */
    public static void saveFlag(Uri fUri, String mapId, String name, boolean roundFlag) throws IOException {
        String flagFilePath = getFlagPath(mapId, name);
        FileUtils.copyFromUri(fUri, flagFilePath);
        File flagFile = FileUtils.getFile(flagFilePath);

        FileInputStream flagStream = new FileInputStream(flagFile);
        Bitmap bitmap = BitmapFactory.decodeStream(flagStream);
        flagStream.close();

        // Round flags are scaled to 100x100 whatever their shape. Standard flags keep their aspect
        // at 100 wide; for example, 400x300 becomes 100x75.
        if (roundFlag) {
            Bitmap scaledBitmap = null;
            if (bitmap != null)
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, FLAG_SIZE, FLAG_SIZE, true);
            bitmap = BitmapUtils.cropCircle(scaledBitmap);
            FileUtils.saveBitmap(flagFilePath, bitmap);
        } else {
            if (bitmap != null) {
                float aspectRatio = (float) FLAG_SIZE / bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, FLAG_SIZE, (int) (bitmap.getHeight() * aspectRatio), true);
            }
            FileUtils.saveBitmap(flagFilePath, bitmap);
        }

    }

    /**
     * Keeps only bg_info.json entries whose url is a file: URI pointing at a bundled asset or an
     * existing file. It then deletes every file in the background folder whose name is not among
     * those kept, and rewrites bg_info.json with the kept entries.
     */
    public static void pruneBackgroundFiles(String mapId) throws IOException, JSONException {

        // delete unused background info.
        String bgInfoFilePath = getMapDir(mapId) + "/bg_info.json";
        String bgInfoFileContent = FileUtils.readText(bgInfoFilePath);
        JSONArray bgInfoArray = new JSONArray(bgInfoFileContent);
        JSONArray prunedBgInfoArray = new JSONArray();
        ArrayList<String> bgFiles = new ArrayList<>();
        for (int i = 0; i < bgInfoArray.length(); i++) {
            JSONObject bgInfoObj = bgInfoArray.getJSONObject(i);
            String urlStr = bgInfoObj.getString("url");
            Uri bUri = Uri.parse(urlStr);
            if (bUri == null)
                continue;
            if (bUri.getPath() == null)
                continue;
            String uriScheme = bUri.getScheme();
            if ("file".equals(uriScheme)) {

                File bFile = new File(bUri.getPath());
                boolean isAssetFile = false;
                // Asset URIs have no real file behind them, so they are kept without an existence
                // check.
                if (bUri.toString().contains("android_asset"))
                    isAssetFile = true;

                if (isAssetFile || bFile.exists()) {
                    prunedBgInfoArray.put(bgInfoObj);
                    // Only the file name is recorded, so a kept entry protects any file of that
                    // name in this map's background folder, whatever directory its URI names.
                    bgFiles.add(bFile.getName());
                }
            }
        }

        String bgDir = getMapDir(mapId) + "/background/";
        if (FileUtils.exists(bgDir)) {
            String[] fileList = (new File(MapApp.getAppContext().getExternalFilesDir(null), bgDir)).list();
            for (int i = 0; i < fileList.length; i++) {
                String name = fileList[i];
                if (!bgFiles.contains(name)) {
                    File delFile = FileUtils.getFile(bgDir + fileList[i]);
                    delFile.delete();
                }
            }
        }

        // create updated bg_info.json
        String prunedBgInfoFileContent = prunedBgInfoArray.toString();
        FileUtils.writeText(bgInfoFilePath, prunedBgInfoFileContent);

    }

    /**
     * Maps each continent in map/continent.json to a String[] of the input countries listed under
     * it. Every continent gets an entry, empty when nothing matches. A country listed under two
     * continents appears in both, and countries listed under none are left out.
     */
    public static HashMap groupCountriesByContinent(ArrayList inputCountries) throws JSONException {
        HashMap groupedCountries = new HashMap();
        JSONObject continents = new JSONObject(AssetReader.readAsset(MapApp.getAppContext(), "map/continent.json"));
        JSONArray continentsArray = continents.getJSONArray("continents");

        // Iterate through each continent group
        for (int i = 0; i < continentsArray.length(); i++) {
            JSONObject continentObj = continentsArray.getJSONObject(i);
            String continent = continentObj.getString("continent");
            JSONArray continentCountries = continentObj.getJSONArray("countries");

            ArrayList matchingCountries = new ArrayList();

            // Check for matching countries
            for (int j = 0; j < continentCountries.length(); j++) {
                String country = continentCountries.getString(j);

                if (inputCountries.contains(country))
                    matchingCountries.add(country);
            }

            groupedCountries.put(continent, matchingCountries.toArray(new String[0]));

        }

        return groupedCountries;
    }
}
