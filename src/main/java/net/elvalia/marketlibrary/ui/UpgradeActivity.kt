/*
 * Hosts the subscription fragment and finishes in three ways: a PURCHASED or ALREADY_HAVE result
 * sets RESULT_OK and finishes, the fragment's close callback finishes, and an emptied back stack
 * finishes. A missing KEY_FROM extra gives an empty launch type. startActivity uses
 * startActivityForResult only when given an Activity, so a caller needs an Activity context to
 * receive the result.
 */
package net.elvalia.marketlibrary.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import net.elvalia.marketlibrary.R

/**
 * The market's upgrade screen: shows the subscription screen in its container and closes with it.
 * A purchase (or one already owned) ends it with RESULT_OK for the caller's request code.
 */
class UpgradeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        // Finishes once the last back-stack entry is popped, so backing out of the fragment does
        // not leave an empty screen.
        supportFragmentManager.addOnBackStackChangedListener { if (supportFragmentManager.backStackEntryCount == 0) finish() }

        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            SubscriptionFragment.showInContainer(
                supportFragmentManager,
                R.id.upgradeContainer,
                SubscriptionConfig(
                    SubscriptionLaunchType(intent.getStringExtra(KEY_FROM) ?: ""),
                    OnBoardingStrategy.DONT_ONBOARD,
                    null
                ),
                { result ->
                    if (result == PurchaseResult.PURCHASED || result == PurchaseResult.ALREADY_HAVE) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                },
                { finish() }
            )
        }
    }

    companion object {
        private const val KEY_FROM = "KEY_FROM"

        /**
         * from names the screen that asks for the upgrade (the subscription's launch type).
         */
        fun startActivity(context: Context, from: String, requestCode: Int) {
            val intent = Intent(context, UpgradeActivity::class.java).putExtra(KEY_FROM, from)
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity; no result comes back on this path, so requestCode goes unused.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
