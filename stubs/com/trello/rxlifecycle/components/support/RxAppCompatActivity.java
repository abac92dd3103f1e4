// Stand-in for rxlifecycle-components 0.6.1's RxAppCompatActivity: an AppCompatActivity (its lifecycle streams are not used).
package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
