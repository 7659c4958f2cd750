// Stand-in for the Firebase Realtime Database client: a failed read.
package com.google.firebase.database;

/**
 * Carries no code or message here, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
