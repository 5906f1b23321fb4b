package com.ixrevan.sns.core.presentation.base;

import android.os.Bundle;

/** The SDK's base screen (ScreenFragment), renamed: z0 hands it a result that another screen set for it. */
public interface b_2 {
    void onFragmentResult(String requestKey, Bundle result);

    static void z0(b_2 fragment, String requestKey, Bundle result) {
        fragment.onFragmentResult(requestKey, result);
    }
}
