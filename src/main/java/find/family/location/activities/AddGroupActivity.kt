/*
 * Shows the choice between joining a group and creating one, and hands each button to a listener
 * built with this activity. onCreate loads the database handle and the stored user into public
 * lateinit fields. An invite number is drawn each time the screen is created, and only the create
 * listener receives it.
 */
package find.family.location.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.firebase.database.FirebaseDatabase

import app.account.AddGroupClickListener
import app.account.AddGroupSetupListener
import app.account.CloseActivityListener
import app.analytics.randomInRange
import app.databinding.GroupChoiceBinding

import find.family.location.R
import find.family.location.models.User

/**
 * Join a group by its invite code, or create one that others join with the invite code made
 * here.
 */
class AddGroupActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_NONE = 0
    }

    lateinit var binding: GroupChoiceBinding
    lateinit var database: FirebaseDatabase
    lateinit var user: User

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and then set as the content view, so the binding's root is the
        // whole screen.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_add_group, null, false
        )
        setContentView(binding.root)
        database = FirebaseDatabase.getInstance()
        user = User.fromShared(this)
        // A six-digit code, typed in on the joining phone.
        val invite = (100000..999999).randomInRange().toString()
        // The listeners get the activity itself, so anything they need must be read from its
        // fields after onCreate has set them.
        binding.chooseConnectButton.setOnClickListener(AddGroupClickListener(this))
        binding.chooseCreateButton.setOnClickListener(AddGroupSetupListener(this, invite))
        binding.finishButton.setOnClickListener(CloseActivityListener(this))
    }
}
