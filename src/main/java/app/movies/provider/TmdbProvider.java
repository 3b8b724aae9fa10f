/*
 * Reads film, TV and person data from the TMDb v3 API. buildSearchUrl chooses the multi, movie or
 * person search endpoint from the title, query and person parameters, and records the language
 * that fetchDetails later puts into the detail URL. search turns each hit into a MovieDetails or a
 * person ResultItem, sorts them and returns a five-entry slice. parseItem maps one TMDb object for
 * both search hits and detail records, using addCredits to turn credit arrays into people entries.
 * fetchDetails retries in English when the chosen language has no overview.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HttpRequester;
import app.net.HtmlUtils;
import app.runtime.AppUtil;

import com.lanrevo.android.filmfinder.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get infos from The Movie Database - TMDb.org
 */
public final class TmdbProvider extends JsonProvider {
    /**
     * Set by every buildSearchUrl call and read by fetchDetails, so details use the language of
     * the most recent search.
     */
    public String language;

    /**
     * Fixed at construction from HtmlUtils.language, or en when that is null.
     */
    public final String defaultLanguage;

    public TmdbProvider() {
        // QQQ takes the query. In detailUrl, TTT takes the media type, III the id and LLL the
        // language, and credits, trailers and videos are requested in the same response.
        searchUrl = "https://api.themoviedb.org/3/search/multi?api_key=YOUR_TMDB_API_KEY&query=QQQ";
        detailUrl = "https://api.themoviedb.org/3/TTT/III?api_key=YOUR_TMDB_API_KEY"
                + "&language=LLL&append_to_response=overview,trailers,videos,credits";
        logoResId = R.drawable.logo_themoviedb;
        flagResId = R.drawable.flag_un;
        countryCodes = null;
        name = "TMDb The Movie Database";
        // This is the inherited pageSize field. Both search methods slice with their own local
        // size of five.
        pageSize = 20;
        searchTypeResIds = new int[]{
                R.string.search_movies,
                R.string.search_advanced
        };
        siteUrl = "https://www.themoviedb.org/";
        descriptionResId = R.string.message_tmdb;
        defaultLanguage = HtmlUtils.language == null ? "en" : HtmlUtils.language;
        defaultQuery = "Back Future";
    }

    /**
     * Joins the names from the array at key into a comma-separated string stored under category,
     * and adds one ResultItem per person to md.items. When cmpJob is set, only members whose job
     * equals it are taken, such as Director from crew. Because found is checked after each add and
     * the loop breaks once it passes five, at most six people are added per call.
     */
    public static void addCredits(MovieDetails md, JSONObject data, String category, String key, String cmpJob)
            throws JSONException {
        // A missing key leaves the category value untouched rather than clearing it.
        if (!data.has(key))
            return;
        JSONArray groupData = data.getJSONArray(key);
        StringBuilder out = new StringBuilder();
        String theJob = null;
        int found = 0;
        for (int i = 0; i < groupData.length(); i++) {
            JSONObject member = groupData.getJSONObject(i);
            if (member.has("job"))
                theJob = member.getString("job");
            if (cmpJob != null && !cmpJob.equals(theJob))
                continue;
            String name = member.getString("name");
            // Members with an empty name are skipped and do not count toward the six-person limit.
            if (name.isEmpty())
                continue;
            if (out.length() > 0)
                out.append(", ");
            ResultItem item = new ResultItem();
            item.id = member.optString("id");
            item.name = name;
            out.append(name);
            item.role = category;
            item.url = "https://www.themoviedb.org/person/" + member.optString("id");
            String image = member.optString("profile_path");
            // A JSON null comes back from optString as the text null, so it is excluded along with
            // an empty path.
            if (!image.isEmpty() && !"null".equals(image)) {
                item.imageUrl = "https://image.tmdb.org/t/p/w185".concat(image);
            }
            // Cast entries carry a character, shown as Name (Character). Crew entries without a
            // character get the job filter as subtitle, which stays null for unfiltered groups
            // such as studios.
            if (member.has("character")) {
                String character = member.optString("character");
                if (!character.isEmpty()) {
                    item.subtitle = character;
                    out.append(" (").append(character).append(")");
                }
            } else
                if (!"cast".equals(key))
                    item.subtitle = cmpJob;
            md.items.add(item);
            found++;
            if (found > 5)
                break;
        }
        md.putValue(category, out.toString());
    }

    /**
     * Fetch movie record JSON and try to enrich the details
     *
     * @param md movie record with title
     */
    @Override
    public final MovieDetails fetchDetails(MovieDetails md) {
        String id = md.getValue("id");
        // Without an id there is nothing to request.
        if (id == null)
            return md;
        String type = md.getValue("media_type");
        // media_type comes from multi-search hits, and records without it are looked up as movies.
        if (type == null)
            type = "movie";
        String tmdbUrl = detailUrl.replace("TTT", type).replace("III", id);
        tmdbUrl = tmdbUrl.replace("LLL", language);
        String json = HttpRequester.INSTANCE.fetchText(tmdbUrl, null);
        if (json == null || json.isEmpty())
            return md;
        try {
            JSONObject jobj = new JSONObject(json);
            parseItem(md, jobj);
            // check if details are still empty for relevant keys
            if (md.getValue("overview") == null && !"en".equals(language)) {
                tmdbUrl = detailUrl.replace("TTT", type).replace("III", id);
                tmdbUrl = tmdbUrl.replace("LLL", "en");
                json = HttpRequester.INSTANCE.fetchText(tmdbUrl, null);
                if (json == null || json.isEmpty())
                    return md;
                jobj = new JSONObject(json);
                md.putJsonValue(jobj, "overview", "overview");
            }
        } catch (Exception e) {
            AppUtil.printStackTrace(e, System.out);
        }
        return md;
    }

    /**
     * Query the filmfinder and return corresponding results
     */
    @Override
    public final ItemList search(HashMap params) {
        // Unlike the base class, the JSON is fetched directly from buildSearchUrl. The list is
        // mixed: person hits become ResultItems and every other hit becomes MovieDetails.
        int offset = parseOffset((String) params.get("position"));
        int pageSize = 5;

        String url = buildSearchUrl(params);
        String json = HttpRequester.INSTANCE.fetchText(url, null);
        ItemList items = null;
        if (json != null && !json.isEmpty()) {
            JSONArray array;
            try {
                JSONObject job = new JSONObject(json);
                // total_results gives the full size of the list; a missing or zero value means no
                // hits, and null is returned.
                int size = job.optInt("total_results");
                if (size <= 0)
                    return null;
                array = job.getJSONArray("results");
                items = new ItemList(size);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    if ("person".equals(item.optString("media_type"))) {
                        // parsePerson throws when name is absent. The catch below then ends
                        // parsing but keeps the entries already added.
                        ResultItem person = parsePerson(item);
                        items.add(person);
                    } else {
                        MovieDetails md = new MovieDetails();
                        parseItem(md, item);
                        items.add(md);
                    }
                }
            } catch (Exception e) {
                AppUtil.printStackTrace(e, System.out);
            }
        }

        if (items == null)
            return null;
        // Entries are sorted by their natural ordering before slicing, so the offset applies to
        // the sorted list.
        Collections.sort(items.entries);
        // now return a slice
        return items.slice(offset, pageSize);
    }

    @Override
    public final MovieDetails parseItem(MovieDetails md, JSONObject jobj) throws JSONException {
        // id and media_type are read first because original_url is built from them. Any type other
        // than tv, including none, links to the movie page.
        md.putJsonValue(jobj, "id", "id");
        md.putJsonValue(jobj, "media_type", "media_type");
        md.putValue("original_url", "https://www.themoviedb.org/"
                + ("tv".equals(md.getValue("media_type")) ? "tv" : "movie") + "/" + md.getValue("id"));
        md.putJsonValue(jobj, "title", "title");
        String runtime = jobj.optString("runtime");
        // A missing runtime or a runtime of 0 is not stored.
        if (!runtime.isEmpty() && !"0".equals(runtime))
            md.putValue("runtime", runtime);
        // TV records use name and original_name, so these fill title and original_title when the
        // movie fields are absent.
        if (md.getValue("title") == null && jobj.has("name"))
            md.putValue("title", jobj.getString("name"));
        md.putJsonValue(jobj, "original_title", "original_title");
        if (md.getValue("original_title") == null && jobj.has("original_name"))
            md.putValue("original_title", jobj.getString("original_name"));
        String date = jobj.optString("first_air_date");
        // first_air_date is tried before release_date. Only the first four characters are kept, so
        // 1985-07-03 gives 1985.
        if (date.isEmpty()) {
            // could be a movie
            date = jobj.optString("release_date");
        }
        if (!date.isEmpty()) {
            md.putValue("year", date.length() > 4 ? date.substring(0, 4) : date);
        }
        if (jobj.has("origin_country")) {
            StringBuilder out = new StringBuilder();
            JSONArray countries = jobj.getJSONArray("origin_country");
            for (int ii = 0; ii < countries.length(); ++ii) {
                if (out.length() > 0)
                    out.append(", ");
                out.append(countries.getString(ii));
            }
            md.putValue("countries", out.toString());
        }
        // production_countries is processed after origin_country and replaces it. Two long names
        // are shortened; for example, United States of America becomes USA.
        if (jobj.has("production_countries")) {
            // got infos about production countries
            StringBuilder out = new StringBuilder();
            JSONArray countries = jobj.getJSONArray("production_countries");
            for (int ii = 0; ii < countries.length(); ++ii) {
                if (out.length() > 0)
                    out.append(", ");
                JSONObject obj = countries.getJSONObject(ii);
                String name = obj.getString("name");
                if ("United States of America".equals(name))
                    name = "USA";
                if ("Korea, Republic of".equals(name))
                    name = "Korea";
                out.append(name);
            }
            md.putValue("countries", out.toString());
        }
        JSONObject credits = jobj.optJSONObject("credits");
        // Detail records carry credits, and clearing items first keeps a reparse of the same md
        // from repeating people. Search hits without credits keep their existing items.
        if (credits != null)
            md.items.clear();
        // production_companies and genres sit at the top level, so they are read from jobj. They
        // also add items, with studio and genres as roles.
        addCredits(md, jobj, "studio", "production_companies", null);

        addCredits(md, jobj, "genres", "genres", null);

        if (credits != null) {
            // Crew is filtered by exact job title for each category. Cast takes everyone, still
            // capped at six.
            addCredits(md, credits, "producer", "crew", "Producer");
            addCredits(md, credits, "directed", "crew", "Director");
            addCredits(md, credits, "written", "crew", "Writer");
            addCredits(md, credits, "music", "crew", "Music");
            addCredits(md, credits, "cast", "cast", null);
        }

        // backdrop_path feeds the thumbnail and poster_path the main image, both at the w185 size;
        // a path that is JSON null is skipped.
        if (jobj.has("backdrop_path")) {
            String path = jobj.get("backdrop_path").toString();
            if (!"null".equals(path))
                md.putValue("thumbnail", "https://image.tmdb.org/t/p/w185" + path);
        }

        if (jobj.has("poster_path")) {
            String path = jobj.get("poster_path").toString();
            if (!"null".equals(path))
                md.putValue("image", "https://image.tmdb.org/t/p/w185" + path);
        }

        md.putJsonValue(jobj, "subtitle", "tagline");
        md.putJsonValue(jobj, "overview", "overview");

        if (jobj.has("trailers")) {
            // see if there is a youtube clip to be used
            JSONObject trailers = jobj.getJSONObject("trailers");
            // Only the first YouTube trailer is used. videos is consulted only when trailers
            // yielded none, and then the first result whose site is YouTube, in any letter case,
            // is taken.
            JSONArray youtube = trailers.getJSONArray("youtube");
            if (youtube != null && youtube.length() > 0) {
                JSONObject yutu = youtube.getJSONObject(0);
                md.putValue("youtubeId", yutu.getString("source"));
            }
        }

        if (md.getValue("youtubeId") == null && jobj.has("videos")) {
            JSONObject trailers = jobj.getJSONObject("videos");
            JSONArray videos = trailers.getJSONArray("results");
            for (int k = 0; k < videos.length(); k++) {
                JSONObject video = videos.getJSONObject(k);
                if (!video.has("site") || !video.has("key"))
                    continue;
                if ("youtube".equalsIgnoreCase(video.getString("site"))) {
                    md.putValue("youtubeId", video.getString("key"));
                    break;
                }
            }
        }

        if (jobj.has("imdb_id")) {
            String imdbid = jobj.optString("imdb_id");
            // The IMDb id is also appended to the mobile IMDb title path to form detail_url.
            md.putValue("imdbid", imdbid);
            md.putValue("detail_url", "https://m.imdb.com/title/" + imdbid + "/");
        }
        return md;
    }

    // build URL to search for items
    @Override
    public final String buildSearchUrl(Map params) {
        String str = searchUrl;
        // either use query, or the fields title, and additional person
        String title = (String) params.get("title");
        // Values are URL-encoded before the length checks, so the more-than-two-character
        // thresholds apply to the encoded text.
        title = HtmlUtils.urlEncode(title, "UTF-8");
        String query = (String) params.get("query");
        query = HtmlUtils.urlEncode(query, "UTF-8");
        String person = (String) params.get("person");
        person = HtmlUtils.urlEncode(person, "UTF-8");
        // remember language for later
        language = (String) params.get("language");
        if (language == null)
            language = defaultLanguage;
        // A title switches to movie search. Otherwise a query uses multi search with any person
        // appended, so Alien and Scott give Alien+Scott. A person alone switches to person search.
        if (title != null && title.length() > 2) {
            str = "https://api.themoviedb.org/3/search/movie?api_key=YOUR_TMDB_API_KEY&query=QQQ";
            query = title;
        } else if (query != null && query.length() > 2) {
            // keep
            if (person != null && person.length() > 2) {
                query = query + "+" + person;
            }
        } else if (person != null && person.length() > 2) {
            str = "https://api.themoviedb.org/3/search/person?api_key=YOUR_TMDB_API_KEY&query=QQQ";
            query = person;
        }
        // Only a null query falls back to defaultQuery; a short non-null query is still sent as
        // is.
        if (query == null)
            query = defaultQuery;
        str = str.replace("QQQ", query);
        StringBuilder url = new StringBuilder(str);
        // Adult titles are excluded, and the page number is derived from position by parsePage.
        url.append("&include_adult=false").append("&language=").append(language);
        int page = parsePage((String) params.get("position"));
        url.append("&page=").append(page);
        return url.toString();
    }

    /**
     * Parse person record
     */
    public final ResultItem parsePerson(JSONObject item) throws JSONException {
        ResultItem person = new ResultItem();
        person.id = item.optString("id");
        // getString makes name mandatory: a missing name throws JSONException, which reaches the
        // caller.
        person.name = item.getString("name");
        person.role = null;
        person.url = AppUtil.concat("https://www.themoviedb.org/person/", person.id);
        // add image
        if (item.has("profile_path")) {
            String url = item.optString("profile_path");
            if (!url.isEmpty() && !"null".equals(url)) {
                person.imageUrl = "https://image.tmdb.org/t/p/w185".concat(url);
            }
        }
        // now also look at filmography
        if (item.has("known_for")) {
            // Each known_for entry is parsed like a search hit and attached as a child of the
            // person.
            JSONArray kf = item.getJSONArray("known_for");
            for (int j = 0; j < kf.length(); j++) {
                JSONObject ji = kf.getJSONObject(j);
                MovieDetails thing = new MovieDetails();
                parseItem(thing, ji);
                person.children.add(thing);
            }
        }
        return person;
    }
}
