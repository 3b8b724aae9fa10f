package com.lanrevo.android.filmfinder.activity;

import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.net.SourceRegistry;

import ads_mobile_sdk.er2;
import ads_mobile_sdk.ga0;
import ads_mobile_sdk.hd1;
import ads_mobile_sdk.lc0;
import ads_mobile_sdk.md1;
import ads_mobile_sdk.rb1;
import ads_mobile_sdk.sl2;
import ads_mobile_sdk.ut0;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.p0_2;

import base.HostActivity;

import callbacks.InterstitialLoadListener;

import checks.Errors;

import com.lanrevo.android.filmfinder.R;

import consent.CachedProvider;
import consent.ComponentFactory;
import consent.ConsentComponent;
import consent.ConsentException;
import consent.ConsentFactory;
import consent.ConsentFormManager;
import consent.ConsentInfo;
import consent.FormBuilder;
import consent.FormData;
import consent.FormLoader;
import consent.InfoUpdateTask;
import consent.InstanceProvider;
import consent.MainThread;

import film.FilmSource;

import functions.TwoArgFunction;

import lazy.LazyValue;

import linking.ProviderLink;

import listeners.UpdateFailureListener;

import provider.DelegateProvider;

import request.InterstitialRequest;

import tags.ViewTagCache;

import app.ui.BackPressCallback;
import app.ui.ConsentFormLoader;
import app.ui.FinishOnClickListener;
import app.ui.RowAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Implementing View.OnClickListener lets this activity itself be handed to views as their click
 * handler.
 */
public class MainActivity extends HostActivity implements View.OnClickListener {

   /**
    * Public, so other code can read or replace this holder directly; as an uninitialized reference
    * field it starts as null, so readers must handle null until it is assigned.
    */
   public w0ConsentHolder unusedPlaceholder;
}
