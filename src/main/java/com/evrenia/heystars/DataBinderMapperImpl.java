/*
 * Turns a layout resource id and its inflated root view into the matching binding object for the
 * app's seven data-binding layouts. It also answers the reverse lookups the data-binding runtime
 * makes: tag string to layout id, and variable id to variable name. getDataBinder first maps the
 * resource id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that
 * number. The static tables are filled once when their class loads and are only read after that.
 * collectDependencies adds the base-adapters library's mapper so its layouts resolve too.
 */
package com.evrenia.heystars;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrenia.heystars.databinding.ActivityIntroBindingImpl;
import com.evrenia.heystars.databinding.ActivityMainBindingImpl;
import com.evrenia.heystars.databinding.ActivityPlayingVideoBindingImpl;
import com.evrenia.heystars.databinding.ActivityTodayWordDetailsBindingImpl;
import com.evrenia.heystars.databinding.ActivityTodayWordsBindingImpl;
import com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBindingImpl;
import com.evrenia.heystars.databinding.QuizLayoutBindingImpl;

import java.util.HashMap;
import java.util.List;
import java.util.ArrayList;

/**
 * Maps each data-binding layout to its binding class. A layout's root view carries the tag
 * "layout/<name>_0", which is checked before the binding is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of this app's layouts".
   */
  private static final int LAYOUT_ACTIVITYINTRO = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPLAYINGVIDEO = 3;

  private static final int LAYOUT_ACTIVITYTODAYWORDDETAILS = 4;

  private static final int LAYOUT_ACTIVITYTODAYWORDS = 5;

  private static final int LAYOUT_ANALYZEVOICELAYOUT = 6;

  private static final int LAYOUT_QUIZLAYOUT = 7;

  /**
   * Keyed by R.layout id and valued by the local numbers above; the capacity of 7 matches the
   * seven entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playing_video, LAYOUT_ACTIVITYPLAYINGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_today_word_details, LAYOUT_ACTIVITYTODAYWORDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_today_words, LAYOUT_ACTIVITYTODAYWORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.analyze_voice_layout, LAYOUT_ANALYZEVOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_layout, LAYOUT_QUIZLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, which skips the whole block and returns null, so the caller
    // can try its other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag was not inflated from a data-binding layout, so this throws instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. A mismatch, such as tag
      // "layout/activity_main_0" arriving for activity_intro's id, throws an
      // IllegalArgumentException that names the expected layout and the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYINTRO:
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYMAIN:
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYPLAYINGVIDEO:
          if ("layout/activity_playing_video_0".equals(tag)) {
            return new ActivityPlayingVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playing_video is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYTODAYWORDDETAILS:
          if ("layout/activity_today_word_details_0".equals(tag)) {
            return new ActivityTodayWordDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_today_word_details is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYTODAYWORDS:
          if ("layout/activity_today_words_0".equals(tag)) {
            return new ActivityTodayWordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_today_words is invalid. Received: " + tag);
        case LAYOUT_ANALYZEVOICELAYOUT:
          if ("layout/analyze_voice_layout_0".equals(tag)) {
            return new AnalyzeVoiceLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for analyze_voice_layout is invalid. Received: " + tag);
        case LAYOUT_QUIZLAYOUT:
          if ("layout/quiz_layout_0".equals(tag)) {
            return new QuizLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for quiz_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for ids missing from the table, because every switch case returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of this app has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use loads the holder class and builds its map. A tag not in the map, such as
    // "layout/foo_0", gives 0, the same value as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for a BR id, or null for any id other than 0 and 1, since
    // SparseArray.get returns null for a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1, because the base-adapters mapper is the only dependency; each call builds a new
    // list and a new mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built on the first call to convertBrIdToString. Its entries must
   * stay in step with the constants in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the root tag string. Each key must equal the
   * literal its switch case in getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_playing_video_0", R.layout.activity_playing_video);
      sKeys.put("layout/activity_today_word_details_0", R.layout.activity_today_word_details);
      sKeys.put("layout/activity_today_words_0", R.layout.activity_today_words);
      sKeys.put("layout/analyze_voice_layout_0", R.layout.analyze_voice_layout);
      sKeys.put("layout/quiz_layout_0", R.layout.quiz_layout);
    }
  }
}
