/*
 * Builds a tournament from twelve team ids and follows the selected team through it.
 * generateNewLeague shuffles League, splits it into four groups of three, finds the group holding
 * SELECTED_TEAM, and takes that group's other two teams as ENEMY_TEAM and ENEMY_TEAM2. After each
 * match the score goes into result, and resultManager scores the two group rounds and then calls
 * manageTournament, which removes beaten teams from League and picks the next opponent through
 * assignEnemy. Both branch on matchesPlayed, which this class only resets to zero. saveLigue
 * copies League into tournamentData.
 */
package com.renrolia.riosupersoccer;

public  class TournamentManager
{	
	public static int SELECTED_TEAM = 0;
	public static int ENEMY_TEAM = 0;
	public static int ENEMY_TEAM2 = 0;
	
	/**
	 * Marks an eliminated slot in League. findYourGroup also returns it when SELECTED_TEAM is in
	 * no group.
	 */
	public static final int REMOVED    = -1;	
	public static final int SPAIN     = 0;
	public static final int ENGLAND    = 1;
	public static final int ARGENTINA    = 2;	
	public static final int FRANCE      = 3;
	public static final int MEXICO    =4;
	public static final int JAPAN       =5;
	public static final int ITALY    = 6;
	public static final int CAMEROON    = 7;
	public static final int INDONESIA     = 8;
	public static final int GERMANY    = 9;
	public static final int BRAZIL      = 10;
	public static final int PORTUGAL   = 11;
	
	
	public static String[] teams;
	/**
	 * The highest team id; League holds TOTAL_TEAMS + 1 = 12 slots.
	 */
	public static final int TOTAL_TEAMS = 11;
	
	public static int matchesPlayed;
	public static int goalsFor;
	public static int goalsAgainst;
	public static int matchesWon;
	public static int matchesLost;
	public static int playerPoints;
	public static int enemy1Points;
	public static int enemy2Points;
	/**
	 * result[0] counts for the selected team and result[1] for its opponent.
	 */
	public static int[] result = new int[2];
	
	
	public static int[] League = new int[TOTAL_TEAMS+1];

	
	/**
	 * Filled from League slots 0-2, 3-5, 6-8 and 9-11.
	 */
	private static int[] GroupA = new int[3];
	private static int[] GroupB = new int[3];
	private static int[] GroupC = new int[3];
	private static int[] GroupD = new int[3];
	
	public static boolean won;
	/**
	 * Once set, these flags keep the group loops from overwriting an enemy.
	 */
	public static boolean getEnemy1 = false;
	public static boolean getEnemy2 = false;
	
	/**
	 * saveLigue writes the 12 League slots to indexes 7 to 18.
	 */
	public static int[] tournamentData = new int[19];
	
	
	private static int yourGroup;
	
	public static void generateNewLeague() {
		
		
		//Generates the league
		generateLeague();
		
		//Find tournamennt group
		yourGroup = findYourGroup();
		//Assign enemies
		switch(yourGroup) {
		
		case 1:
			
			// With group {4, 0, 7} and SELECTED_TEAM 0: at i=0, team 4 becomes ENEMY_TEAM and
			// fails the second test. Index 1 is the selected team, and at i=2 team 7 becomes
			// ENEMY_TEAM2.
			for(int i = 0; i < GroupA.length; i++) {
				
				if(GroupA[i] != SELECTED_TEAM && GroupA[i] != REMOVED && !getEnemy1) {
					
					ENEMY_TEAM = GroupA[i];
					getEnemy1 = true;
					
				}
				
				if(GroupA[i] != SELECTED_TEAM && GroupA[i] != REMOVED && GroupA[i] != ENEMY_TEAM && !getEnemy2) {
					
					ENEMY_TEAM2 = GroupA[i];
					getEnemy2 = true;
					
				}
			 
			}
			
			break;
			
		case 2:
		
			for(int i = 0; i < GroupB.length; i++) {
				
				if(GroupB[i] != SELECTED_TEAM && GroupB[i] != REMOVED && !getEnemy1) {
					
					ENEMY_TEAM = GroupB[i];
					getEnemy1 = true;
				
				}
				
				if(GroupB[i] != SELECTED_TEAM && GroupB[i] != REMOVED && GroupB[i] != ENEMY_TEAM && !getEnemy2) {
					
					ENEMY_TEAM2 = GroupB[i];
					getEnemy2 = true;
					
				}
		 }
			 
			break;
		 
		case 3:	 
				
			for(int i = 0; i < GroupC.length; i++) {
				
				if(GroupC[i] != SELECTED_TEAM && GroupC[i] != REMOVED && !getEnemy1) {
					
					ENEMY_TEAM = GroupC[i];
					getEnemy1 = true;

				}
				
				if(GroupC[i] != SELECTED_TEAM && GroupC[i] != REMOVED && GroupC[i] != ENEMY_TEAM  && !getEnemy2) {
					
					ENEMY_TEAM2 = GroupC[i];
					getEnemy2 = true;

				}
			}
			
			break;
			
		case 4:	
		
			for(int i = 0; i < GroupD.length; i++) {
				
				if(GroupD[i] != SELECTED_TEAM && GroupD[i] != REMOVED && !getEnemy1) {
					
					ENEMY_TEAM = GroupD[i];
					getEnemy1 = true;

				}
				 
				 if(GroupD[i] != SELECTED_TEAM && GroupD[i] != REMOVED && GroupD[i] != ENEMY_TEAM && !getEnemy2) {
						
						ENEMY_TEAM2 = GroupD[i];
						getEnemy2 = true;

					}
			}
				
			break;
		
		case REMOVED:
			break;
 }
		
	}
	
	private static void generateLeague() 
	{
		
		matchesPlayed = 0;
		playerPoints = 0;
		enemy1Points = 0;
		enemy2Points = 0;
		
		for(int i = 0; i < League.length; i++) 
		{
			
			League[i] = i;
			
		}
		// Each slot is swapped with the one at SP.getRandom(SP.iFrame) % 12. Swapping keeps every
		// id from 0 to 11 exactly once.
		for(int i = 0; i < League.length; i++) 
		{
			
			int randomPosition = SP.getRandom(SP.iFrame) % League.length;
			int temp = League[i];
			League[i] = League[randomPosition];
			League[randomPosition] = temp;
			
			
		}
		
		for(int i = 0; i < GroupA.length; i++) 
		{
			
			GroupA[i] = League[i];
			
		}
		
		for(int i = 0; i < GroupB.length; i++) 
		{
			
			GroupB[i] = League[i + 3];
			
		}
		
		for(int i = 0; i < GroupC.length; i++) 
		{
			
			GroupC[i] = League[i + 6];
			
		}
		
		for(int i = 0; i < GroupD.length; i++) 
		{
			
			GroupD[i] = League[i + 9];
			
		}
		
	}
	
	
	private static int findYourGroup() 
	{
		
		for(int i = 0; i < GroupA.length; i++) 
		{
			
				if(GroupA[i] == SELECTED_TEAM) 
				{
					
					return 1;
					
				}
			
			
		}
		
		for(int i = 0; i < GroupB.length; i++) 
		{
			
				if(GroupB[i] == SELECTED_TEAM) 
				{
					
					return 2;
					
				}
			
			
		}
		
		for(int i = 0; i < GroupC.length; i++) 
		{
			
			if(GroupC[i] == SELECTED_TEAM) 
			{
				
				return 3;
				
			}
		
		
	    }
		
		for(int i = 0; i < GroupD.length; i++) 
		{
			
			if(GroupD[i] == SELECTED_TEAM) 
			{
				
				return 4;
				
			}
		
		
	    }
		
	return REMOVED;
}
	
	/**
	 * In round 0 the selected team meets ENEMY_TEAM, and the other group match is settled by
	 * SP.getRandom(SP.iFrame) % 3: 0 gives enemy2 the win, 1 gives enemy1 the win, and 2 is a
	 * draw. In round 1 it meets ENEMY_TEAM2. Later rounds count a draw as a loss.
	 */
	public static void resultManager() 
	{
		
		if(matchesPlayed == 0) 
		{
			
			if(result[0] > result[1]) 
			{
				
				won = true;
				playerPoints += 3;
				
			}
			else if(result[0] == result[1]) 
			{
				
				won = false;
				playerPoints += 1;
				enemy1Points += 1;
				
			}
			else 
			{
				
				won = false;
				enemy1Points += 3;
				
			}
			
			
			int rand = SP.getRandom(SP.iFrame) % 3;
			
			switch(rand) 
			{
			
			case 0:
				
				enemy2Points += 3;
				
				break;
				
			case 1:
				
				enemy1Points += 3;
				
				break;
				
			case 2:

				enemy2Points += 1;
				enemy1Points += 1;
				
				break;
}
			
			
		}
		else if(matchesPlayed == 1) 
		{
				
			if(result[0] > result[1]) 
				{
					
					playerPoints += 3;
					
				}
				else if(result[0] == result[1]) 
				{
					
					playerPoints += 1;
					enemy2Points += 1;
					
				}
				else
					enemy2Points += 3;
				
				// For example, with player 3, enemy1 3 and enemy2 1, the player is not at or below
				// enemy2, so won is true.
				if(playerPoints <= enemy1Points && playerPoints <= enemy2Points)
					won = false;
				else
					won = true;
				
				manageTournament();
				
			}else
			{
				
				if(result[0] > result[1]) 
				{
					
					won = true;
					
				}
				else 
				{
					
					won = false;
					
				}
				
				manageTournament();
				
			}
		}
		
	
	/**
	 * After the group (matchesPlayed 1), only an enemy with strictly the fewest points is removed,
	 * so a tie removes no one. League is then reshuffled and a new opponent is picked. In later
	 * rounds a win removes the beaten ENEMY_TEAM.
	 */
	public static void manageTournament() 
	{
		
		if(matchesPlayed == 1) 
		{
			
			if(enemy1Points < playerPoints && enemy1Points < enemy2Points) 
			{
				
				for(int i = 0; i < League.length;i++) 
				{
					
					if(League[i] == ENEMY_TEAM)
						League[i] = REMOVED;
					
				}
				
			}
			
			if(enemy2Points < playerPoints && enemy2Points < enemy1Points) 
			{
				
				for(int i = 0; i < League.length;i++) 
				{
					
					
					if(League[i] == ENEMY_TEAM2)
						League[i] = REMOVED;
					
				}
				
			}
			
			for(int i = 0; i < League.length; i++) 
			{
				
				int randomPosition = SP.getRandom(SP.iFrame) % League.length;
				int temp = League[i];
				League[i] = League[randomPosition];
				League[randomPosition] = temp;
				
				
			}
			
		assignEnemy();
			
		}else if(matchesPlayed >= 2){
			
			if(won) 
			{
				
				for(int i = 0; i < League.length;i++) 
				{
					
					if(League[i] == ENEMY_TEAM)
						League[i] = REMOVED;
					
				}
				
			assignEnemy();
				
				
			}
			
			
		}
	}
	
	/**
	 * Takes the first id in League order that is neither SELECTED_TEAM nor REMOVED. If there is
	 * none, ENEMY_TEAM keeps its old value.
	 */
	public static void assignEnemy() 
	{
		
		for(int i = 0; i < League.length; i++) 
		{
			
			if(League[i] != SELECTED_TEAM && League[i] != REMOVED) 
			{
				
				ENEMY_TEAM = League[i];
				break;
				
			}
			
			
		 }
		
	}
	
	public static void saveLigue() 
	{

		for(int i = 0; i < League.length; i++) 
		{
			
			tournamentData[i + 7] = League[i];
			
		}
		
	}
	
}
