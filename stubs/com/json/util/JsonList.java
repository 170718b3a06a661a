/*
 * Stand-in for the JSON helper library the app was built with (not served by any registry):
 * a JSON array as a plain list.
 */
package com.json.util;

import java.util.ArrayList;

public class JsonList extends ArrayList {
}
