package com.facebook.soloader;

import com.facebook.soloader.nativeloader.NativeLoaderDelegate;

import java.io.IOException;

/** A {@link NativeLoaderDelegate} that delegates to {@link SoLoader}. */
public class NativeLoaderToSoLoaderDelegate implements NativeLoaderDelegate {

  @Override
  public boolean loadLibrary(String shortName, int flags) {
    int soLoaderLoadFlags = 0;
    // Bit 1 of the native loader flags maps to SoLoader load flag 16
    if ((flags & 1) != 0) {
      soLoaderLoadFlags |= 16;
    }

    boolean result;
    SoLoader.sSoSourcesLock.readLock().lock();
    try {
      if (SoLoader.sSoSources == null) {
        // On Android SoLoader must have been initialized; elsewhere fall back to
        // System.loadLibrary.
        if ("http://www.android.com/".equals(System.getProperty("java.vendor.url"))) {
          boolean initialized;
          SoLoader.sSoSourcesLock.readLock().lock();
          try {
            initialized = SoLoader.sSoSources != null;
          } finally {
            SoLoader.sSoSourcesLock.readLock().unlock();
          }
          if (!initialized) {
            throw new IllegalStateException("SoLoader.init() not yet called");
          }
        } else {
          synchronized (SoLoader.class) {
            // Without SoLoader sources off Android, true means this call ran System.loadLibrary.
            // Names already in sLoadedLibraries give false.
            if (!SoLoader.sLoadedLibraries.contains(shortName)) {
              System.loadLibrary(shortName);
              result = true;
            } else {
              result = false;
            }
          }
          return result;
        }
      }
    } finally {
      SoLoader.sSoSourcesLock.readLock().unlock();
    }

    result = SoLoader.isSystemApp;
    String soName = System.mapLibraryName(shortName);

    // Retry loop. After a link failure the application source is rechecked under the write lock,
    // and the load is retried only when this call refreshed it.
    while (true) {
      try {
        return SoLoader.loadLibraryBySoNameImpl(
            soName, shortName, null, soLoaderLoadFlags, null);
      } catch (UnsatisfiedLinkError ex) {
        int oldSoSourcesVersion = SoLoader.sSoSourcesVersion;
        boolean didUpdateSources;
        SoLoader.sSoSourcesLock.writeLock().lock();
        try {
          if (SoLoader.sApplicationSoSource != null
              && SoLoader.sApplicationSoSource.checkAndMaybeUpdate()) {
            SoLoader.sSoSourcesVersion++;
            didUpdateSources = true;
          } else {
            didUpdateSources = false;
          }
        } catch (IOException ioException) {
          // The method declares no checked exceptions, so the IOException is wrapped.
          throw new RuntimeException(ioException);
        } finally {
          SoLoader.sSoSourcesLock.writeLock().unlock();
        }

        // An unchanged version means nothing was refreshed, so the original error is rethrown. If
        // another thread bumped the version but this one did not, the result is false.
        if (SoLoader.sSoSourcesVersion == oldSoSourcesVersion) {
          throw ex;
        }
        if (!didUpdateSources) {
          return false;
        }
      }
    }
  }
}
