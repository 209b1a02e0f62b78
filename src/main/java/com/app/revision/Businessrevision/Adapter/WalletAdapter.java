/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.app.revision.Businessrevision.Adapter;

public class WalletAdapter {
}
