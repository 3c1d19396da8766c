/*
 * Holds the owner's player name and the location of a placed collector, both set once in the
 * constructor.
 */
package com.calvavo.extendedtools.objects;

import org.bukkit.Location;

public class Collector{
	
	private Location loc;
	private String owner;
	
	
	
	public Collector(String owner, Location loc){
		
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
