/*
 * Has no fields, so Gson drops every JSON key given to it.
 */
package com.weltelin.www.servermodels;

public class SpecParameter {
}
