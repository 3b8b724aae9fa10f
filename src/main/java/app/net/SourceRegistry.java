/*
 * Builds one name-keyed table of film search sources the first time the class is used. For each
 * source it creates a provider, sets its URL templates, page size, logo and flag resources,
 * country codes, default query and response keys, then stores it in the map. findSource and direct
 * reads of the public map return the same instances, so a field changed by any caller is seen by
 * every later user. Everything runs in one static initializer, so every provider is built at once,
 * and an exception from any constructor makes class initialization fail. Where a URL embeds
 * pageSize, the number is copied into the string when that line runs.
 */
package app.net;

import com.lanrevo.android.filmfinder.R;

import app.movies.provider.WordPressSource;
import app.movies.provider.IviSource;
import app.movies.provider.KitsuAnimeProvider;
import app.movies.provider.MovieMeterProvider;
import app.movies.provider.MovieReviewsProvider;
import app.movies.provider.FilmsProvider;
import app.movies.provider.ItalianMovieProvider;
import app.movies.provider.GermanMovieProvider;
import app.movies.provider.OmdbProvider;
import app.movies.provider.TvArchiveProvider;
import app.movies.provider.RakutenProvider;
import app.movies.provider.ReelgoodProvider;
import app.movies.provider.BernfilmProvider;
import app.movies.provider.TvMazeProvider;
import app.movies.provider.TmdbProvider;
import app.movies.provider.VikiProvider;
import app.movies.provider.WikiFlixProvider;
import app.movies.provider.DfiProvider;
import app.movies.provider.FilmOnProvider;
import app.movies.provider.ListingProvider;
import app.movies.provider.FilmwebSource;
import app.movies.provider.ArticleSource;
import app.movies.provider.ITunesSource;
import app.movies.provider.CsfdProvider;
import app.scraper.sites.SiteProvider;
import app.scraper.sites.MyDramaListProvider;
import app.search.providers.AdoroCinemaProvider;
import app.search.providers.AlloCineProvider;
import app.search.providers.BeyazperdeProvider;
import app.search.providers.FilmstartsProvider;
import app.search.providers.SensacineEsProvider;
import app.search.providers.SensacineMxProvider;
import product.feed.DetailEnricher;
import app.source.FilmSource;

import java.util.HashMap;

public abstract class SourceRegistry {
    /**
     * A plain HashMap shared by all callers, with no synchronization; because the field is public,
     * entries can be added, replaced or removed from outside. A put with a key already present
     * replaces the earlier source.
     */
    public static final HashMap<String, FilmSource> sourcesByName = new HashMap<>();

    // Each source is registered under its display name
    static {
        // The key is read from tmdb.name as the constructor left it, since nothing here sets it;
        // if it were null, the entry would sit under HashMap's null key.
        FilmSource tmdb = new TmdbProvider();
        sourcesByName.put(tmdb.name, tmdb);

        FilmOnProvider filmOn = new FilmOnProvider();
        // pageSize is set before searchUrl because the concatenation copies its current value: 25
        // gives max_results=25 in the stored string, and changing pageSize later leaves the URL at
        // 25.
        filmOn.pageSize = 25;
        filmOn.searchUrl = "https://api.filmon.com/api/vod/search?term=QQQ&max_results=" + filmOn.pageSize;
        filmOn.logoResId = R.drawable.logo_filmon;
        filmOn.flagResId = R.drawable.flag_gb;
        filmOn.countryCodes = "gb";
        filmOn.name = "FilmOn.tv";
        filmOn.siteUrl = "https://www.filmon.com/mobile/?affid=YOUR_AFFILIATE_ID";
        filmOn.itemsKey = "response";
        filmOn.totalKey = "total_found";
        filmOn.descriptionResId = R.string.stream;
        filmOn.defaultQuery = "Gold";

        // The literal key matches the name set just above; if one is edited without the other,
        // findSource has to be called with the key, not the name.
        sourcesByName.put("FilmOn.tv", filmOn);

        FilmSource omdb = new OmdbProvider();
        // Search and detail templates keep the QQQ and III tokens as literal text; nothing in this
        // class replaces them.
        omdb.searchUrl = "https://www.omdbapi.com/?apikey=YOUR_OMDB_API_KEY&s=QQQ";
        omdb.detailUrl = "https://www.omdbapi.com/?apikey=YOUR_OMDB_API_KEY&i=III&plot=full";
        omdb.logoResId = R.drawable.logo_omdb;
        omdb.flagResId = R.drawable.flag_us;
        omdb.countryCodes = "us";
        omdb.name = "OMDb The Open Movie Database";
        omdb.pageSize = 50;
        omdb.siteUrl = "https://www.omdbapi.com/";
        omdb.defaultQuery = "King";
        sourcesByName.put("OMDb The Open Movie Database", omdb);

        FilmSource filmwebPl = new FilmwebSource();
        filmwebPl.searchUrl = "https://www.filmweb.pl/api/v1/films/search?query=QQQ";
        // Unlike most entries, the detail and person templates here use the six-letter token
        // IIIIII rather than III.
        filmwebPl.detailUrl = "https://www.filmweb.pl/api/v1/film/IIIIII/preview";
        filmwebPl.personUrlTemplate = "https://www.filmweb.pl/api/v1/person/IIIIII/preview";
        filmwebPl.logoResId = R.drawable.logo_filmweb_pl;
        filmwebPl.flagResId = R.drawable.flag_pl;
        filmwebPl.countryCodes = "pl";
        filmwebPl.name = "Filmweb.pl";
        filmwebPl.pageSize = 10;
        filmwebPl.siteUrl = "https://www.filmweb.pl";
        filmwebPl.defaultQuery = "Król";
        sourcesByName.put("Filmweb.pl", filmwebPl);

        // SiteProvider is built twice in this block, with 1 here and 0 for the next entry, giving
        // two separate instances of the same class; this template also carries an LL token besides
        // QQQ.
        FilmSource tsaTr = new SiteProvider(1);
        tsaTr.searchUrl = "https://www.tsa.org.tr/LL/arama/kelime/1/QQQ";
        // detailUrl is set to null explicitly, as for several later sources, so anything reading
        // it gets null for this entry.
        tsaTr.detailUrl = null;
        tsaTr.logoResId = R.drawable.logo_tsa_tr;
        tsaTr.flagResId = R.drawable.flag_tr;
        tsaTr.countryCodes = "tr";
        tsaTr.name = "TSA Turkish Cinema Studies";
        // titleRes is set only for this entry, the next one and the CSFD entry; the others keep
        // their class default.
        tsaTr.titleRes = R.string.tsa_title;
        tsaTr.pageSize = 5;
        tsaTr.siteUrl = "https://www.tsa.org.tr";
        tsaTr.defaultQuery = "Leyla";
        sourcesByName.put("TSA Turkish Cinema Studies", tsaTr);

        FilmSource jfdbJp = new SiteProvider(0);
        // This template uses LLL, written straight before "search", where the previous entry uses
        // LL.
        jfdbJp.searchUrl = "https://jfdb.jp/LLLsearch/title/?KW=QQQ&search=Search";
        jfdbJp.detailUrl = null;
        jfdbJp.logoResId = R.drawable.logo_jfdb;
        jfdbJp.flagResId = R.drawable.flag_jp;
        jfdbJp.countryCodes = "jp";
        jfdbJp.name = "JFDB Japanese Film Database";
        jfdbJp.titleRes = R.string.jfdb_title;
        jfdbJp.pageSize = 25;
        jfdbJp.siteUrl = "https://jfdb.jp";
        jfdbJp.defaultQuery = "キング";
        sourcesByName.put("JFDB Japanese Film Database", jfdbJp);

        ItalianMovieProvider mymoviesIt = new ItalianMovieProvider();
        mymoviesIt.searchUrl = "https://www.mymovies.it/ricerca/ricerca.php?limit=false&q=QQQ";
        mymoviesIt.detailUrl = null;
        mymoviesIt.logoResId = R.drawable.logo_mymovies_it;
        mymoviesIt.flagResId = R.drawable.flag_it;
        mymoviesIt.countryCodes = "it";
        mymoviesIt.name = "MyMovies.it";
        mymoviesIt.pageSize = 15;
        mymoviesIt.siteUrl = "https://www.mymovies.it/";
        mymoviesIt.defaultQuery = "Amore";
        // containerKey holds a value with a dot in it, as Kitsu's totalKey does below; it is
        // stored as one string.
        mymoviesIt.containerKey = "risultati.film";
        mymoviesIt.totalKey = "totale";
        mymoviesIt.itemsKey = "elenco";
        sourcesByName.put("MyMovies.it", mymoviesIt);

        FilmSource moviemeterNl = new MovieMeterProvider();
        moviemeterNl.searchUrl = "https://www.moviemeter.nl/api/film/?q=QQQ&api_key=YOUR_MOVIEMETER_API_KEY";
        moviemeterNl.detailUrl = "https://www.moviemeter.nl/api/film/III?api_key=YOUR_MOVIEMETER_API_KEY";
        moviemeterNl.logoResId = R.drawable.logo_moviemeter_nl;
        moviemeterNl.flagResId = R.drawable.flag_nl;
        moviemeterNl.countryCodes = "nl";
        moviemeterNl.name = "MovieMeter.nl";
        // pageSize 1000 appears in neither URL, so here it is only a stored setting, unlike the
        // sources that concatenate it into their search template.
        moviemeterNl.pageSize = 1000;
        moviemeterNl.siteUrl = "https://www.moviemeter.nl/";
        moviemeterNl.defaultQuery = "Love";
        sourcesByName.put("MovieMeter.nl", moviemeterNl);

        FilmSource tvmazeCom = new TvMazeProvider();
        tvmazeCom.searchUrl = "https://api.tvmaze.com/search/shows?q=QQQ";
        // The person template uses QQQ, not an id token, so it takes the same kind of value as the
        // search template.
        tvmazeCom.personUrlTemplate = "https://api.tvmaze.com/search/people?q=QQQ";
        tvmazeCom.detailUrl = "https://api.tvmaze.com/shows/III?embed=cast";
        tvmazeCom.logoResId = R.drawable.logo_tvmaze;
        tvmazeCom.flagResId = R.drawable.flag_us;
        tvmazeCom.countryCodes = "us";
        tvmazeCom.name = "TVmaze.com";
        // A one-element array; the MyDramaList entry passes two ids, and sources that skip this
        // field keep their class default.
        tvmazeCom.searchTypeResIds = new int[]{R.string.search_movies};
        tvmazeCom.pageSize = 10;
        tvmazeCom.siteUrl = "https://www.tvmaze.com/";
        tvmazeCom.defaultQuery = "Mother";
        sourcesByName.put("TVmaze.com", tvmazeCom);

        DfiProvider dfiDk = new DfiProvider();
        dfiDk.totalResults = 100;
        dfiDk.pageSize = 20;
        // Only pageSize goes into the URL, giving take=20; totalResults is kept as a separate field.
        dfiDk.searchUrl = "https://api.dfi.dk/v1/film?take=" + dfiDk.pageSize + "&Title=QQQ";
        dfiDk.detailUrl = "https://api.dfi.dk/v1/film/III";
        dfiDk.logoResId = R.drawable.logo_dfi_dk;
        dfiDk.flagResId = R.drawable.flag_dk;
        dfiDk.countryCodes = "dk";
        dfiDk.name = "DFI Det Danske Filminstitut";
        dfiDk.siteUrl = "https://www.dfi.dk/";
        dfiDk.defaultQuery = "Love";
        dfiDk.totalKey = "TotalResultCount";
        dfiDk.itemsKey = "FilmList";
        sourcesByName.put("DFI Det Danske Filminstitut", dfiDk);

        VikiProvider vikiKrCnTwJp = new VikiProvider();
        vikiKrCnTwJp.pageSize = 10;
        // per_page is fixed at 10 from pageSize at this point, and countryCodes packs six codes
        // into one semicolon-separated string.
        vikiKrCnTwJp.searchUrl = "https://api.viki.io/v4/search.json?app=YOUR_VIKI_APP_ID&per_page=" + vikiKrCnTwJp.pageSize + "&with_paging=true&term=QQQ";
        vikiKrCnTwJp.logoResId = R.drawable.logo_viki;
        vikiKrCnTwJp.flagResId = R.drawable.flag_un;
        vikiKrCnTwJp.countryCodes = "kr;cn;tw;hk;jp;sg";
        vikiKrCnTwJp.name = "Viki.com KR/CN/TW/JP";
        vikiKrCnTwJp.siteUrl = "https://www.viki.com";
        vikiKrCnTwJp.defaultQuery = "Guest";
        vikiKrCnTwJp.totalKey = "count";
        vikiKrCnTwJp.itemsKey = "response";
        sourcesByName.put("Viki.com KR/CN/TW/JP", vikiKrCnTwJp);

        KitsuAnimeProvider kitsuJp = new KitsuAnimeProvider();
        kitsuJp.searchUrl = "https://hummingbird.me/api/v1/search/anime?query=QQQ";
        kitsuJp.pageSize = 20;
        // This assignment replaces the searchUrl set two lines up, so only this template is
        // stored; it comes after pageSize, which gives page[limit]=20.
        kitsuJp.searchUrl = "https://kitsu.io/api/edge/anime?fields[anime]=slug,canonicalTitle,titles,posterImage,synopsis,averageRating,startDate,popularityRank,ratingRank,youtubeVideoId,ageRating&filter[ageRating]=PG,G&filter[text]=QQQ&page[limit]=" + kitsuJp.pageSize;
        kitsuJp.logoResId = R.drawable.logo_kitsu;
        kitsuJp.flagResId = R.drawable.flag_jp;
        kitsuJp.countryCodes = "jp";
        kitsuJp.name = "Kitsu (anime)";
        kitsuJp.siteUrl = "https://kitsu.io/";
        kitsuJp.itemsKey = "data";
        kitsuJp.totalKey = "meta.count";
        kitsuJp.defaultQuery = "Love";
        sourcesByName.put("Kitsu (anime)", kitsuJp);

        ITunesSource itunesOrg = new ITunesSource();
        itunesOrg.pageSize = 200;
        // pageSize 200 becomes limit=200; the template also carries the CCC and LLL tokens.
        itunesOrg.searchUrl = "https://itunes.apple.com/search?country=CCC&lang=LLL&term=QQQ&limit=" + itunesOrg.pageSize;
        itunesOrg.detailUrl = null;
        itunesOrg.logoResId = R.drawable.logo_itunes;
        itunesOrg.flagResId = R.drawable.flag_un;
        // countryCodes is null here, as it is for the MRQE, WikiFlix and Free Movie DB entries.
        itunesOrg.countryCodes = null;
        itunesOrg.name = "iTunes";
        itunesOrg.siteUrl = "https://itunes.apple.com/";
        itunesOrg.totalKey = "resultCount";
        itunesOrg.itemsKey = "results";
        itunesOrg.defaultQuery = "Story";
        sourcesByName.put("iTunes", itunesOrg);

        // The only provider in this block from outside the app packages; it sets partnerId and
        // preferredLink but no siteUrl, detailUrl or defaultQuery, and, like the RaiPlay and
        // Israeli entries, its searchUrl has no QQQ token.
        DetailEnricher dvdpremieryCz = new DetailEnricher();
        dvdpremieryCz.searchUrl = "https://ads.api.cj.com/query";
        dvdpremieryCz.pageSize = 5;
        dvdpremieryCz.logoResId = R.drawable.logo_dvdpremiery_cz;
        dvdpremieryCz.flagResId = R.drawable.flag_cz;
        dvdpremieryCz.countryCodes = "cz";
        dvdpremieryCz.name = "DVDpremiery.cz";
        dvdpremieryCz.partnerId = "YOUR_CJ_WEBSITE_ID";
        dvdpremieryCz.preferredLink = "https://www.anrdoezrs.net/click-YOUR_PUBLISHER_ID-YOUR_AD_ID";
        sourcesByName.put("DVDpremiery.cz", dvdpremieryCz);

        FilmSource rakutenCom = new RakutenProvider();
        // Like tmdb, this entry is stored under the name its constructor left, so its key is not
        // visible in this block.
        sourcesByName.put(rakutenCom.name, rakutenCom);

        // No defaultQuery or detailUrl is assigned, so both keep the class default; pageSize 1000
        // again stays out of the URL.
        GermanMovieProvider netzkinoDe = new GermanMovieProvider();
        netzkinoDe.searchUrl = "https://api.netzkino.de.simplecache.net/capi-2.0a/search?q=QQQ";
        netzkinoDe.logoResId = R.drawable.logo_netzkino_de;
        netzkinoDe.flagResId = R.drawable.flag_de;
        netzkinoDe.countryCodes = "de;at;ch";
        netzkinoDe.name = "Netzkino.de";
        netzkinoDe.pageSize = 1000;
        netzkinoDe.siteUrl = "https://www.netzkino.de";
        netzkinoDe.itemsKey = "posts";
        netzkinoDe.totalKey = "count_total";
        sourcesByName.put("Netzkino.de", netzkinoDe);

        // siteUrl is assigned first because the three templates below are concatenated from it;
        // changing siteUrl later does not change them. This entry and the five after it set no
        // pageSize or defaultQuery, and their person templates use PPP instead of III.
        AdoroCinemaProvider adoroCinemaBr = new AdoroCinemaProvider();
        adoroCinemaBr.siteUrl = "http://www.adorocinema.com";
        adoroCinemaBr.searchUrl = adoroCinemaBr.siteUrl + "/_/autocomplete/QQQ";
        adoroCinemaBr.detailUrl = adoroCinemaBr.siteUrl + "/filmes/filme-III/";
        adoroCinemaBr.personUrlTemplate = adoroCinemaBr.siteUrl + "/personalidades/personalidade-PPP/";
        adoroCinemaBr.logoResId = R.drawable.logo_adorocinema_br;
        adoroCinemaBr.flagResId = R.drawable.flag_br;
        adoroCinemaBr.countryCodes = "br;pt";
        adoroCinemaBr.name = "AdoroCinema BR";
        sourcesByName.put("AdoroCinema BR", adoroCinemaBr);

        // Same layout as the entry above; the key contains é, so findSource needs that exact
        // character, since HashMap matching is exact.
        AlloCineProvider allocineFr = new AlloCineProvider();
        allocineFr.siteUrl = "https://www.allocine.fr";
        allocineFr.searchUrl = allocineFr.siteUrl + "/_/autocomplete/QQQ";
        allocineFr.detailUrl = allocineFr.siteUrl + "/film/fichefilm_gen_cfilm=III.html";
        allocineFr.personUrlTemplate = allocineFr.siteUrl + "/personne/fichepersonne_gen_cpersonne=PPP.html";
        allocineFr.logoResId = R.drawable.logo_allocine_fr;
        allocineFr.flagResId = R.drawable.flag_fr;
        allocineFr.countryCodes = "fr";
        allocineFr.name = "AlloCiné FR";
        sourcesByName.put("AlloCiné FR", allocineFr);

        // Shares flag_tr and the "tr" code with the TSA entry, so two sources report the same
        // country.
        BeyazperdeProvider beyazperdeTr = new BeyazperdeProvider();
        beyazperdeTr.siteUrl = "http://www.beyazperde.com";
        beyazperdeTr.searchUrl = beyazperdeTr.siteUrl + "/_/autocomplete/QQQ";
        beyazperdeTr.detailUrl = beyazperdeTr.siteUrl + "/filmler/film-III/";
        beyazperdeTr.personUrlTemplate = beyazperdeTr.siteUrl + "/sanatcilar/sanatci-PPP/";
        beyazperdeTr.logoResId = R.drawable.logo_beyazperde_tr;
        beyazperdeTr.flagResId = R.drawable.flag_tr;
        beyazperdeTr.countryCodes = "tr";
        beyazperdeTr.name = "Beyazperde TR";
        sourcesByName.put("Beyazperde TR", beyazperdeTr);

        FilmstartsProvider filmstartsDe = new FilmstartsProvider();
        filmstartsDe.siteUrl = "http://www.filmstarts.de";
        filmstartsDe.searchUrl = filmstartsDe.siteUrl + "/_/autocomplete/QQQ";
        filmstartsDe.detailUrl = filmstartsDe.siteUrl + "/kritiken/III.html";
        filmstartsDe.personUrlTemplate = filmstartsDe.siteUrl + "/personen/PPP.html";
        filmstartsDe.logoResId = R.drawable.logo_filmstarts_de;
        filmstartsDe.flagResId = R.drawable.flag_de;
        // Uses the same "de;at;ch" string as the Netzkino entry.
        filmstartsDe.countryCodes = "de;at;ch";
        filmstartsDe.name = "Filmstarts DE";
        sourcesByName.put("Filmstarts DE", filmstartsDe);

        // The ES and MX entries share logo_sensacine and the same path patterns and differ only in
        // siteUrl, flag and country code.
        SensacineEsProvider sensacineEs = new SensacineEsProvider();
        sensacineEs.siteUrl = "http://www.sensacine.com";
        sensacineEs.searchUrl = sensacineEs.siteUrl + "/_/autocomplete/QQQ";
        sensacineEs.detailUrl = sensacineEs.siteUrl + "/peliculas/pelicula-III/";
        sensacineEs.personUrlTemplate = sensacineEs.siteUrl + "/actores/actor-PPP/";
        sensacineEs.logoResId = R.drawable.logo_sensacine;
        sensacineEs.flagResId = R.drawable.flag_es;
        sensacineEs.countryCodes = "es";
        sensacineEs.name = "Sensacine ES";
        sourcesByName.put("Sensacine ES", sensacineEs);

        SensacineMxProvider sensacineMx = new SensacineMxProvider();
        sensacineMx.siteUrl = "http://www.sensacine.com.mx";
        sensacineMx.searchUrl = sensacineMx.siteUrl + "/_/autocomplete/QQQ";
        sensacineMx.detailUrl = sensacineMx.siteUrl + "/peliculas/pelicula-III/";
        sensacineMx.personUrlTemplate = sensacineMx.siteUrl + "/actores/actor-PPP/";
        sensacineMx.logoResId = R.drawable.logo_sensacine;
        sensacineMx.flagResId = R.drawable.flag_mx;
        sensacineMx.countryCodes = "mx";
        sensacineMx.name = "Sensacine MX";
        sourcesByName.put("Sensacine MX", sensacineMx);

        IviSource iviRu = new IviSource();
        // from=0&to=100 is written literally, so it matches pageSize 100 below only because both
        // were typed the same; changing pageSize will not change the URL.
        iviRu.searchUrl = "https://api.ivi.ru/mobileapi/search/v7/?query=QQQ&from=0&to=100";
        iviRu.detailUrl = null;
        iviRu.logoResId = R.drawable.logo_ivitv_ru;
        iviRu.flagResId = R.drawable.flag_ru;
        iviRu.countryCodes = "ru";
        iviRu.name = "Ivi RU";
        iviRu.pageSize = 100;
        iviRu.siteUrl = "https://www.ivi.tv/";
        iviRu.descriptionResId = R.string.video;
        iviRu.defaultQuery = "Золото";
        iviRu.itemsKey = "result";
        sourcesByName.put("Ivi RU", iviRu);

        ReelgoodProvider reelgoodUs = new ReelgoodProvider();
        reelgoodUs.pageSize = 5;
        // pageSize feeds both pageSize= and take=, so both read 5; the detail template below uses
        // TTT and SSS tokens instead of III.
        reelgoodUs.searchUrl = "https://api.reelgood.com/v3.0/content/search/content?pageSize=" + reelgoodUs.pageSize + "&take=" + reelgoodUs.pageSize + "&terms=QQQ";
        reelgoodUs.detailUrl = "https://reelgood.com/TTT/SSS";
        reelgoodUs.logoResId = R.drawable.logo_reelgood;
        reelgoodUs.flagResId = R.drawable.flag_us;
        reelgoodUs.countryCodes = "us";
        reelgoodUs.name = "Reelgood";
        reelgoodUs.siteUrl = "https://reelgood.com/";
        reelgoodUs.totalKey = "pages";
        reelgoodUs.itemsKey = "items";
        reelgoodUs.defaultQuery = "Story";
        sourcesByName.put("Reelgood", reelgoodUs);

        FilmSource myDramaListKr = new MyDramaListProvider();
        myDramaListKr.searchUrl = "https://mydramalist.com/search?adv=titles&q=QQQ";
        myDramaListKr.detailUrl = "https://mydramalist.com/III";
        myDramaListKr.logoResId = R.drawable.logo_mydramalist;
        myDramaListKr.flagResId = R.drawable.flag_un;
        myDramaListKr.countryCodes = "kr;cn;tw;hk;jp;ph;hk;th";
        myDramaListKr.name = "MyDramaList";
        myDramaListKr.pageSize = 20;
        myDramaListKr.siteUrl = "https://mydramalist.com";
        // Two search type ids, against the single one on the TVmaze entry.
        myDramaListKr.searchTypeResIds = new int[]{R.string.search_movies, R.string.search_advanced};
        myDramaListKr.defaultQuery = "Love";
        sourcesByName.put("MyDramaList", myDramaListKr);

        TvArchiveProvider raiPlayIt = new TvArchiveProvider();
        // A fixed endpoint with no QQQ token; containerKey, totalKey and itemsKey are set below.
        raiPlayIt.searchUrl = "https://www.raiplay.it/atomatic/raiplay-search-service/api/v1/msearch";
        raiPlayIt.detailUrl = null;
        raiPlayIt.logoResId = R.drawable.logo_raiplay_it;
        raiPlayIt.flagResId = R.drawable.flag_it;
        raiPlayIt.countryCodes = "it";
        raiPlayIt.name = "RaiPlay IT";
        raiPlayIt.pageSize = 50;
        raiPlayIt.siteUrl = "https://www.raiplay.it";
        raiPlayIt.defaultQuery = "Madame";
        raiPlayIt.containerKey = "agg";
        raiPlayIt.totalKey = "totale";
        raiPlayIt.itemsKey = "cards";
        sourcesByName.put("RaiPlay IT", raiPlayIt);

        FilmSource filmbankmediaUk = new ListingProvider();
        filmbankmediaUk.pageSize = 30;
        // page=1 is fixed in the string, and pagesize=30 comes from pageSize at this point.
        filmbankmediaUk.searchUrl = "https://www.filmbankmedia.com/umbraco/mainsite/FilmApi/GetFromArchive?title=QQQ&sort=productionyeardesc&page=1&pagesize=" + filmbankmediaUk.pageSize;
        filmbankmediaUk.detailUrl = null;
        filmbankmediaUk.logoResId = R.drawable.logo_filmbankmedia_uk;
        filmbankmediaUk.flagResId = R.drawable.flag_gb;
        filmbankmediaUk.countryCodes = "gb";
        filmbankmediaUk.name = "Filmbank Media UK";
        filmbankmediaUk.siteUrl = "https://www.filmbankmedia.com";
        filmbankmediaUk.defaultQuery = "Back";
        sourcesByName.put("Filmbank Media UK", filmbankmediaUk);

        FilmSource csfdCzSk = new CsfdProvider();
        csfdCzSk.searchUrl = "https://www.csfd.cz/hledat/?q=QQQ";
        csfdCzSk.logoResId = R.drawable.logo_csfd_cz;
        csfdCzSk.flagResId = R.drawable.flag_cz;
        csfdCzSk.countryCodes = "cz;sk";
        csfdCzSk.name = "CSFD Czech-Slovak Film Database";
        // The third and last entry that sets titleRes.
        csfdCzSk.titleRes = R.string.csfd_title;
        csfdCzSk.pageSize = 100;
        csfdCzSk.siteUrl = "http://www.csfd.cz";
        csfdCzSk.defaultQuery = "Král";
        sourcesByName.put("CSFD Czech-Slovak Film Database", csfdCzSk);

        FilmSource israeliFilmDb = new WordPressSource();
        israeliFilmDb.searchUrl = "https://israelfilmcenterstream.org/search-js/";
        israeliFilmDb.detailUrl = null;
        israeliFilmDb.logoResId = R.drawable.logo_israeli_fdb;
        israeliFilmDb.flagResId = R.drawable.flag_il;
        israeliFilmDb.countryCodes = "il";
        israeliFilmDb.name = "Israeli Film Database";
        // Another 1000 that is stored but not concatenated; the searchUrl has no QQQ token.
        israeliFilmDb.pageSize = 1000;
        israeliFilmDb.siteUrl = "https://www.israelfilmcenter.org";
        israeliFilmDb.defaultQuery = "Love";
        sourcesByName.put("Israeli Film Database", israeliFilmDb);

        BernfilmProvider smdbCh = new BernfilmProvider();
        smdbCh.searchUrl = "https://api.smdb.bernfilm.ch/de/moviesapi/movies/?search=QQQ";
        // The III token appears twice in this template, once in the path and once in the query
        // string.
        smdbCh.detailUrl = "https://api.smdb.bernfilm.ch/de/moviesapi/movies/III/?id=III";
        smdbCh.logoResId = R.drawable.logo_smdb_ch;
        smdbCh.flagResId = R.drawable.flag_ch;
        smdbCh.countryCodes = "ch";
        smdbCh.name = "SMDb Swiss Movie Database";
        smdbCh.pageSize = 20;
        smdbCh.siteUrl = "https://smdb.bernfilm.ch/";
        smdbCh.defaultQuery = "Love";
        smdbCh.totalKey = "count";
        smdbCh.itemsKey = "results";
        sourcesByName.put("SMDb Swiss Movie Database", smdbCh);

        MovieReviewsProvider mrqeUs = new MovieReviewsProvider();
        mrqeUs.pageSize = 10;
        // perPage=10 is taken from pageSize as it stands on the line above.
        mrqeUs.searchUrl = "https://www.mrqe.com/api/filter_subjects?q=QQQ&sort=pretty_title&dir=asc&perPage=" + mrqeUs.pageSize;
        mrqeUs.detailUrl = null;
        mrqeUs.logoResId = R.drawable.logo_mrqe;
        mrqeUs.flagResId = R.drawable.flag_un;
        mrqeUs.countryCodes = null;
        mrqeUs.name = "MRQE Movie Review Query Engine";
        mrqeUs.siteUrl = "https://www.mrqe.com";
        mrqeUs.defaultQuery = "Love";
        // containerKey is set to null explicitly, while the other sources that skip it keep the
        // class default.
        mrqeUs.containerKey = null;
        mrqeUs.totalKey = "count";
        mrqeUs.itemsKey = "results";
        sourcesByName.put("MRQE Movie Review Query Engine", mrqeUs);

        FilmSource mubi = new FilmsProvider();
        mubi.pageSize = 30;
        // per_page=30 comes from pageSize; countryCodes lists eighteen codes in one
        // semicolon-separated string.
        mubi.searchUrl = "https://api.mubi.com/v4/search/films?query=QQQ&per_page=" + mubi.pageSize + "&playable=true&all_films_on_zero_hits=true";
        mubi.logoResId = R.drawable.logo_mubi;
        mubi.flagResId = R.drawable.flag_un;
        mubi.countryCodes = "gb;us;bn;pt;dk;nl;fr;de;hi;it;id;ms;no;pl;ro;es;se;tr";
        mubi.name = "MUBI";
        mubi.siteUrl = "https://mubi.com";
        mubi.defaultQuery = "Love";
        sourcesByName.put("MUBI", mubi);

        WikiFlixProvider wikiFlixToolforgeOrg = new WikiFlixProvider();
        wikiFlixToolforgeOrg.searchUrl = "https://wikiflix.toolforge.org/api.php?action=search&query=QQQ";
        wikiFlixToolforgeOrg.detailUrl = "https://wikiflix.toolforge.org/api.php?action=get_entry&q=III";
        wikiFlixToolforgeOrg.logoResId = R.drawable.logo_wikiflix;
        wikiFlixToolforgeOrg.flagResId = R.drawable.flag_un;
        wikiFlixToolforgeOrg.countryCodes = null;
        wikiFlixToolforgeOrg.name = "WikiFlix";
        wikiFlixToolforgeOrg.pageSize = 50;
        wikiFlixToolforgeOrg.siteUrl = "https://wikiflix.toolforge.org/";
        wikiFlixToolforgeOrg.defaultQuery = "Love";
        // containerKey and itemsKey are both set, as for the MyMovies and RaiPlay entries.
        wikiFlixToolforgeOrg.containerKey = "data";
        wikiFlixToolforgeOrg.itemsKey = "entries";
        sourcesByName.put("WikiFlix", wikiFlixToolforgeOrg);

        ArticleSource freemoviedbOrg = new ArticleSource();
        freemoviedbOrg.searchUrl = "https://imdb.iamidiotareyoutoo.com/search?q=QQQ";
        freemoviedbOrg.logoResId = R.drawable.logo_freemoviedb;
        freemoviedbOrg.flagResId = R.drawable.flag_un;
        freemoviedbOrg.countryCodes = null;
        freemoviedbOrg.name = "Free Movie DB";
        freemoviedbOrg.pageSize = 50;
        freemoviedbOrg.siteUrl = "https://imdb.iamidiotareyoutoo.com";
        freemoviedbOrg.defaultQuery = "Love";
        // itemsKey is "description" here, unlike the list-style keys used by the other sources.
        freemoviedbOrg.itemsKey = "description";
        sourcesByName.put("Free Movie DB", freemoviedbOrg);
    }

    /**
     * Looks the key up with HashMap.get, which matches exactly and is case-sensitive; an unknown
     * name returns null, and a null argument returns whatever sits under the null key. The first
     * call also runs the static block if nothing has loaded the class yet.
     */
    public static FilmSource findSource(String sourceName) {
        return sourcesByName.get(sourceName);
    }
}
