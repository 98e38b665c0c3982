// Stand-in for firebase-database's DatabaseError, not the original library: the type the app's
// onCancelled override names; the local tree reports no errors.
package com.google.firebase.database;

public class DatabaseError {
}
