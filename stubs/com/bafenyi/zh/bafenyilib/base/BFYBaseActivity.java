// Stand-in for the maker's SDK base activity (com.bafenyi.zh.bafenyilib.base.BFYBaseActivity): an AppCompatActivity.
package com.bafenyi.zh.bafenyilib.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BFYBaseActivity extends AppCompatActivity {
}
