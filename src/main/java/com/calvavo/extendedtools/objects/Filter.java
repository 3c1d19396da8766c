/*
 * Holds an owner name and a location, both set in the constructor and exposed through getters with
 * no setters.
 */
package com.calvavo.extendedtools.objects;

import org.bukkit.Location;

public class Filter {

	private String owner;
	private Location loc;
	
	public Filter(String owner, Location loc){
		
		this.owner = owner; 
		this.loc = loc;
	}
	
	public String getOwner(){
		
		return owner;
	}
	
	public Location getLocation(){
		
		return loc;
	}



}
