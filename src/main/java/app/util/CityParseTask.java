/*
 * Loads a list of CityInfo from the asset xml/citys.xml and saves it through SpUtil under the key
 * citysJson. onPreExecute, on the calling thread, creates the pull parser and gives it the asset
 * stream as UTF-8. doInBackground then walks the events, making a CityInfo from the code, name and
 * jc attributes of each city start tag and adding it to the list on the matching end tag, and
 * onPostExecute stores the result. The parser, the list and the current city are fields shared
 * across these steps, so onPreExecute must run first.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import com.dravetix.xiche.business.common.entity.res.CityInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CityParseTask extends AsyncTask<Void, Void, List<CityInfo>> {
    private List<CityInfo> cities;
    private Context context;
    private CityInfo currentCity;
    private XmlPullParser parser;

    public CityParseTask(Context context) {
        this.context = context;
    }

    @Override
    public List<CityInfo> doInBackground(Void... voids) {
        try {
            int eventType = this.parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    default:
                        break;
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only once START_DOCUMENT is seen, which is why the
                        // end-tag branch checks it for null.
                        cities = new ArrayList<CityInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"city".equals(parser.getName())) {
                            break;
                        }
                        currentCity = new CityInfo();
                        // A missing attribute comes back as null and is stored as such.
                        this.currentCity.setCode(this.parser.getAttributeValue(null, "code"));
                        this.currentCity.setName(this.parser.getAttributeValue(null, "name"));
                        this.currentCity.setJc(this.parser.getAttributeValue(null, "jc"));
                        break;
                    case XmlPullParser.END_TAG:
                        if (!"city".equals(this.parser.getName()) || this.cities == null) {
                            break;
                        }
                        this.cities.add(this.currentCity);
                        break;
                }
                try {
                    // A failed next() is printed and parsing stops with the cities read so far.
                    eventType = this.parser.next();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            return this.cities;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return this.cities;
        }
    }

    @Override
    public void onPostExecute(List<CityInfo> list) {
        super.onPostExecute(list);
        SpUtil.put("citysJson", list);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        try {
            this.parser = Xml.newPullParser();
            InputStream inputStream = this.context.getAssets().open("xml/citys.xml");
            this.parser.setInput(inputStream, "UTF-8");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
