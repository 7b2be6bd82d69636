// Stand-in for Simple Facebook's Profile (a sign-in service that is not rebuilt here).
package com.sromku.simple.fb.entities;

public class Profile {
    private final String id, firstName, lastName, email, birthday;

    public Profile(String id, String firstName, String lastName, String email, String birthday) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.birthday = birthday;
    }

    public String getId() { return id; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getEmail() { return email; }
    public String getBirthday() { return birthday; }
}
