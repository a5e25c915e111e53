/*
 * Runnable that calls showData on the HomeFragment given to its constructor each time it runs.
 */
package com.melvarel.fileexplorer.aio.fragment;

public class ShowDataRunnable implements Runnable {
    private final HomeFragment homeFragment;
    
    public ShowDataRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
    
    @Override
    public void run() {
        homeFragment.showData();
    }
}
