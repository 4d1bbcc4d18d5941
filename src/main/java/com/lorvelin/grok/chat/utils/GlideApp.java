/*
 * Static front for Glide: each method forwards straight to the matching Glide call, and the with()
 * overloads hand the result back typed as GlideRequests.
 */
package com.lorvelin.grok.chat.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
  /**
   * The private constructor stops instances from being made, since every member is static.
   */
  private GlideApp() {
  }

  @Deprecated
  public static GlideRequests with(Activity activity) {
    // Each with() overload casts Glide's request manager to GlideRequests, which throws
    // ClassCastException if Glide returns a different type.
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * Takes the framework android.app.Fragment, unlike the androidx overload below.
   */
  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(FragmentActivity fragmentActivity) {
    return (GlideRequests) Glide.with(fragmentActivity);
  }

  public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @Deprecated
  public static void init(Glide glide) {
    // Hands an already built instance to Glide to use as its singleton.
    Glide.init(glide);
  }

  public static void init(Context context, GlideBuilder glideBuilder) {
    Glide.init(context, glideBuilder);
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static void tearDown() {
    // Drops Glide's singleton, so the next get or with call has to set up a new one.
    Glide.tearDown();
  }

  public static File getPhotoCacheDir(Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * Same as the overload above, but with the cache subdirectory named by cacheName instead of
   * Glide's default.
   */
  public static File getPhotoCacheDir(Context context, String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }
}
