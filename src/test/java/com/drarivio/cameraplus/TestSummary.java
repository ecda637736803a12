package com.drarivio.cameraplus;

import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/** Prints the run's counts, which mvn -q keeps quiet, as the closing line of the test output. */
public class TestSummary extends RunListener {

    @Override
    public void testRunFinished(Result result) {
        int failed = result.getFailureCount();
        // JUnit's run count leaves out ignored tests, so passed is run minus failed.
        System.out.println("Tests: " + (result.getRunCount() - failed) + " passed, " + failed + " failed, "
                + result.getIgnoreCount() + " skipped");
    }
}
