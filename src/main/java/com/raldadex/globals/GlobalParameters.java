/*
 * Empty serializable type, held in GlobalClass's static parameters field.
 */
package com.raldadex.globals;

import java.io.Serializable;

public class GlobalParameters implements Serializable {}
