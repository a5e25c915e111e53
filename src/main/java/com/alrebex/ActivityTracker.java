/*
 * Keeps the shared ContextHolder pointed at the app's current activity. Once registered for
 * lifecycle callbacks, each created, started or resumed activity goes to
 * ContextHolder.setActivity. The pause, stop, save and destroy callbacks do nothing, so the holder
 * keeps the last such activity until another one replaces it.
 */
package com.alrebex;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTracker implements android.app.Application.ActivityLifecycleCallbacks{

  public  final  ContextHolder owner;

  public ActivityTracker(ContextHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    ContextHolder.setActivity(owner , activity);
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
      ContextHolder.setActivity(owner ,activity);
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    ContextHolder.setActivity(owner ,activity);
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {

  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {

  }
}
