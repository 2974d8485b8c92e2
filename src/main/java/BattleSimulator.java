/**
 * Simulates a turn-based fight between up to ten units and records it as object-literal text in
 * one shared buffer. buildStateJson fills the unit tables for the party leader, the other party
 * members and the monsters, writing each unit's starting record into the a list. It then resets
 * the action gauges through updateTickThreshold and runs runBattle, which appends the b list of
 * actions, before adding the result flag and every unit's end state. Each unit is one slot across
 * parallel arrays, players first and monsters after them. runBattle chooses an attack or a skill
 * for each ready unit and hands attacks to performAttacks, which recurses for counters; every hit
 * is written by appendActionJson from scalar fields set just before the call.
 */
public final class BattleSimulator implements GameLayoutData {
	/**
	 * Gauge value a unit must reach to act. updateTickThreshold sets it to ten times the highest
	 * speed among living units.
	 */
	int tickThreshold;
	/**
	 * This field and the scalar fields after it up to actionMax, except readyCount, hold the
	 * record of the current hit. Callers set them right before appendActionJson, which writes them
	 * out as ak, sk, ht and the other keys.
	 */
	int attackerTag;
	int skillSlot;
	int hitFlag;
	int reflectDamage;
	int counterFlag;
	int counterBackFlag;
	int absorbAmount;
	int critFlag;
	int chainFlag;
	/**
	 * Number of valid entries in readyQueue for the current tick; runBattle sets it back to zero
	 * after each round of actions.
	 */
	int readyCount;
	int targetTag;
	int damageShown;
	int guardFlag;
	int actionCode;
	int actionMax;
	/**
	 * One row per slot with 31 columns. Column 0 is the unit type (0 marks an empty slot), 1 and 2
	 * are max and current HP, 4 is speed, 17 the row, 19 the output tag, 20 the weapon row or -1,
	 * 22 the defeated flag, 23 the side (0 players, 1 monsters) and 24 the action gauge. Columns 5
	 * to 13 are per-mille chances rolled against 0-1000.
	 */
	int[][] units;
	String[] unitNames;
	String[] unitIds;
	int[][] unitSkills;
	int[][] unitPassives;
	/**
	 * Indices 0-90 are numeric modifiers rebuilt from active statuses at the start of the unit's
	 * own turn. Indices 91-197 are the turns left on each status, which write amounts into the
	 * numeric slots named in effectTable columns 1, 3 and 5.
	 */
	int[][] effectTurns;
	/**
	 * Amounts shown in the output: index 5 is the HP lost to a status this turn, index 3 the HP
	 * restored by a heal or revive.
	 */
	int[][] effectValues;
	/**
	 * Output ids of statuses put on the unit during the current action; the counts for every unit
	 * are reset before each acting unit picks its action.
	 */
	int[][] appliedEffects;
	int[] appliedEffectCount;
	/**
	 * Output ids of the unit's statuses that ran out during its latest turn.
	 */
	int[][] expiredEffects;
	int[] expiredEffectCount;
	/**
	 * Set when a unit holding status 161 is hit. On its next turn the flag ends status 161 early;
	 * an evaded attack clears it instead.
	 */
	boolean[] recallFlags;
	/**
	 * Output ids of the statuses still running on the unit during its latest turn, excluding the
	 * burn and damage-over-time ranges.
	 */
	int[][] activeBuffs;
	int[] activeBuffCount;
	int[] skillCount;
	int[] passiveCount;
	/**
	 * Parallel to unitSkills; 0 means the skill is ready.
	 */
	int[][] skillCooldowns;
	/**
	 * Action code per unit: -1 skipped, 0 attack, 1 skill, 2 counter, 3 counter back, 4 first
	 * strike.
	 */
	int[] actionTypes;
	/**
	 * Both selected values stay set after the acting unit's turn; isCritRoll and the evade check
	 * in performAttacks read selectedSkill.
	 */
	int selectedSkillSlot;
	int selectedSkill;
	/**
	 * Slots that became ready this tick, in slot order. removeIfDead writes -1 over units defeated
	 * mid-round.
	 */
	int[] readyQueue;
	/**
	 * Target slots per acting unit, with targetCount giving how many entries are used.
	 */
	int[][] targets;
	int[] targetCount;
	/**
	 * Damage dealt to each slot by the current action; cleared at the start of every turn.
	 */
	int[] damage;
	/**
	 * Actions taken so far; at 500 the fight ends in a draw.
	 */
	int turnCount;
	/**
	 * Output buffer shared by every append method; it is only appended to and never cleared.
	 */
	StringBuffer json;
	/**
	 * Sizes of the two slot blocks: players occupy slots 0 to playerCount-1 and monsters follow.
	 * Effect 183 moves a unit between sides by changing these counts without moving its slot.
	 */
	int playerCount;
	int monsterCount;
	/**
	 * Roles without a class seen so far; subtracting it from a role's index packs party members
	 * into consecutive slots.
	 */
	int skippedPlayers;
	/**
	 * Monster definition rows. Column 2 is the unit type, 3 the class, 4 the level, 5-7 the bases
	 * for the pw, dx and sp values, 9 the HP of type 1 units, 10 the row and 12 the vp flag.
	 */
	int[][] monsterStats;
	String[] monsterIds;
	String[] monsterNames;
	int[][] monsterSkills;
	int[][] monsterPassives;
	int[] monsterWeapons;
	/**
	 * 0 while the fight runs, then 1 win, 2 loss or 3 draw.
	 */
	int battleResult;

	public BattleSimulator() {
		// Ten slots with 31 columns each, 25 skill slots and 198 status or modifier indices per
		// unit.
		units = new int[10][31];
		unitNames = new String[10];
		unitIds = new String[10];
		unitSkills = new int[10][25];
		unitPassives = new int[10][25];
		effectTurns = new int[10][198];
		effectValues = new int[10][198];
		appliedEffects = new int[10][198];
		appliedEffectCount = new int[10];
		expiredEffects = new int[10][198];
		expiredEffectCount = new int[10];
		recallFlags = new boolean[10];
		activeBuffs = new int[10][198];
		activeBuffCount = new int[10];
		skillCount = new int[10];
		passiveCount = new int[10];
		skillCooldowns = new int[10][25];
		actionTypes = new int[10];
		selectedSkillSlot = 0;
		selectedSkill = 0;
		readyQueue = new int[10];
		targets = new int[10][10];
		targetCount = new int[10];
		damage = new int[10];
		turnCount = 0;
		json = new StringBuffer();
		playerCount = 0;
		monsterCount = 0;
		skippedPlayers = 0;
		// These fields refer to the GameData arrays themselves, since array assignment copies the
		// reference.
		monsterStats = GameData.monsterStats;
		monsterIds = GameData.monsterIds;
		monsterNames = GameData.monsterNames;
		monsterSkills = GameData.monsterSkills;
		monsterPassives = GameData.monsterPassives;
		monsterWeapons = GameData.monsterWeapons;
		battleResult = 0;
	}

	private void runBattle() {
		// Opens the b list; every action group inside it is a bracketed list of hit records.
		json.append("b:[");

		// Each pass is one tick: gauges advance, then every unit that crossed the threshold acts
		// in slot order.
		while (battleResult == 0) {
			//Advance the gauge of every living unit by its speed
			for (int i = 0; i < 10; i++) {
				// Only occupied, undefeated units with HP above 0 charge.
				if (units[i][0] > 0 && units[i][22] == 0 && units[i][2] > 0) {
					units[i][24] += units[i][4];

					// Surplus carries over: with threshold 500 and speed 30, a unit that reaches
					// 510 acts and keeps 10 toward its next action.
					if (units[i][24] >= tickThreshold) {
						units[i][24] -= tickThreshold;
						readyQueue[readyCount] = i;
						readyCount++;
					}
				}
			}

			//Process actions
			for (int i = 0; i < readyCount; i++) {
				// A -1 entry is a unit defeated earlier in this round.
				int actionUnit = readyQueue[i];

				if (actionUnit >= 0) {
					turnCount++;

					//Reset numeric effects
					for (int effIndex = 0; effIndex < 91; effIndex++) {
						// The numeric slots are rebuilt below from the statuses still running, so
						// a modifier lasts as long as its status. Other units' numeric slots keep
						// what their own last turn left in them.
						effectTurns[actionUnit][effIndex] = 0;
					}

					// All shown values reset as well, so an HP-loss value appears only on the turn
					// it is applied.
					for (int effIndex = 0; effIndex < 198; effIndex++) {
						effectValues[actionUnit][effIndex] = 0;
					}

					// Both lists are rebuilt by the status loop below for this turn only.
					expiredEffectCount[actionUnit] = 0;
					activeBuffCount[actionUnit] = 0;

					//Loop through status effects
					for (int effIndex = 91; effIndex < 198; effIndex++) {
						if (effectTurns[actionUnit][effIndex] > 0) {
							// Column 9 maps the internal status index to the id used in the
							// output.
							int effectId = GameData.effectTable[effIndex][9];

							//Exclude burn / dot effects from the visible buffs
							if ((effIndex < 173 || effIndex > 182) && (effIndex < 185 || effIndex > 194)) {
								activeBuffs[actionUnit][activeBuffCount[actionUnit]] = effectId;
								activeBuffCount[actionUnit]++;
							}

							//Apply up to 3 value effects
							for (int valueColumn = 1; valueColumn <= 5; valueColumn += 2) {
								int effValID = GameData.effectTable[effIndex][valueColumn];

								// Amounts from several statuses that name the same numeric slot
								// add up.
								effectTurns[actionUnit][effValID] += GameData.effectTable[effIndex][valueColumn + 1];

								//HP loss over time
								if (effValID == 5) {
									if (!isIncapacitated(actionUnit)) {
										// HP 800 with an amount of 50 loses 800*50/1000 = 40. At
										// least 1 HP is lost and HP never drops below 1, so this
										// loss alone cannot defeat a unit; an incapacitated unit
										// loses nothing.
										effectValues[actionUnit][5] = units[actionUnit][2] * effectTurns[actionUnit][5] / 1000;
										effectValues[actionUnit][5] = effectValues[actionUnit][5] == 0 ? 1 : effectValues[actionUnit][5];
										units[actionUnit][2] -= effectValues[actionUnit][5];
										units[actionUnit][2] = Math.max(1, units[actionUnit][2]);
									}
								}
							}

							// A recall hit on the unit since its last turn ends status 161 here,
							// and the flag is used up.
							if (effIndex == 161 && recallFlags[actionUnit]) {
								effectTurns[actionUnit][effIndex] = 0;
								recallFlags[actionUnit] = false;
							}

							//Process turn durations
							if (effIndex >= 173 && effIndex <= 182) {
								effectTurns[actionUnit][effIndex] = 0;
							} else {
								//Durations do not run down while effect 161, 162 or 141 holds the unit
								boolean durationHeld;

								// A status that holds the unit always counts its own turns down;
								// every other status waits while one is active.
								if (effIndex == 161 || effIndex == 162) {
									durationHeld = false;
								} else if (effectTurns[actionUnit][161] > 0 || effectTurns[actionUnit][162] > 0) {
									durationHeld = true;
								} else {
									durationHeld = effIndex != 141 && effectTurns[actionUnit][141] > 0;
								}

								if (!durationHeld) {
									effectTurns[actionUnit][effIndex]--;
								}
							}

							//Process turn duration removal
							if (effectTurns[actionUnit][effIndex] <= 0) {
								// Clears every numeric slot this status wrote to, for the rest of
								// this turn.
								int expiredId = GameData.effectTable[effIndex][9];

								for (int valueColumn = 1; valueColumn <= 5; valueColumn += 2) {
									int effValID = GameData.effectTable[effIndex][valueColumn];
									effectTurns[actionUnit][effValID] = 0;
								}

								// Statuses 173-182 end silently and are not listed as expired.
								if (effIndex < 173 || effIndex > 182) {
									expiredEffects[actionUnit][expiredEffectCount[actionUnit]] = expiredId;
									expiredEffectCount[actionUnit]++;
								}
							}
						}
					}

					for (int r = 0; r < damage.length; r++) {
						damage[r] = 0;
					}

					//Decrement skill cooldowns
					for (int r = 0; r < skillCount[actionUnit]; r++) {
						if (skillCooldowns[actionUnit][r] > 0) {
							skillCooldowns[actionUnit][r]--;
						}
					}

					//Skip incapacitated units
					if (isIncapacitated(actionUnit)) {
						// -1 makes the action switch below do nothing for this turn.
						actionTypes[actionUnit] = -1;
					} else {
						// This action may apply statuses or pick targets for any slot, so the
						// counts are cleared for all ten.
						for (int r = 0; r < 10; r++) {
							appliedEffectCount[r] = 0;
						}

						for (int r = 0; r < 10; r++) {
							targetCount[r] = 0;
						}

						// Living units per side, counted before this action, cap how many targets
						// a skill can take.
						int playerActive = countActiveSide(0);
						int monsterActive = countActiveSide(1);
						int unitSide = units[actionUnit][23];

						//Randomize skill if available
						if (skillCount[actionUnit] > 0) {
							int[] usableSkill = new int[skillCount[actionUnit]];
							int[] usableSlot = new int[skillCount[actionUnit]];
							int totalUseable = 0;

							//Skip skills on cooldown and auto-use skills
							for (int r = 0; r < skillCount[actionUnit]; r++) {
								// Ids 270-279 are never chosen here; removeIfDead uses them when
								// the unit is defeated.
								if (skillCooldowns[actionUnit][r] == 0
										&& (unitSkills[actionUnit][r] < 270 || unitSkills[actionUnit][r] > 279)) {
									usableSkill[totalUseable] = unitSkills[actionUnit][r];
									usableSlot[totalUseable] = r;
									totalUseable++;
								}
							}

							// A roll of 50 or more, or no usable skill, means a plain attack, so
							// about half the turns attack even when a skill is ready.
							if (GameData.randomInt(0, 100) >= 50 || totalUseable <= 0) {
								actionTypes[actionUnit] = 0;
							} else {
								int totalPick = 0;

								if (totalUseable > 1) {
									totalPick = GameData.randomInt(0, totalUseable);
								}

								selectedSkillSlot = usableSlot[totalPick];
								selectedSkill = usableSkill[totalPick];

								int skillRange = GameData.skillTable[selectedSkill][5];
								int skillTarget = GameData.skillTable[selectedSkill][4];

								int targetSide;

								// Target kind 2 (self) falls in with allies for the side; any
								// unknown kind is treated as enemy.
								switch (skillTarget) {
								case 0: //Enemy
									targetSide = units[actionUnit][23] == 0 ? 1 : 0;
									break;
								case 1: //Ally
								case 2: //Self
									targetSide = units[actionUnit][23];
									break;
								default:
									targetSide = units[actionUnit][23] == 0 ? 1 : 0;
									break;
								}

								// Scans only the slot block of the target side: monsters start at
								// playerCount, players at 0.
								int iStartIndex = targetSide == 1 ? playerCount : 0;
								int iRange = targetSide == 1 ? monsterCount : playerCount;

								//Check target availability
								boolean bTargetValid = false;

								for (int r = 0; r < iRange; r++) {
									int candidate = iStartIndex + r;

									// Passing false makes filter groups other than 0, 1 and 2
									// reject every candidate here, so such skills fall back to an
									// attack.
									if (matchesFilter(skillRange, candidate, false) && units[candidate][22] == 0) {
										bTargetValid = true;
										break;
									}
								}

								if (bTargetValid) {
									actionTypes[actionUnit] = 1;
									// A table cooldown of 2 is stored as 3; the unit's next two
									// turns count it to 1 and the turn after that to 0, so the
									// skill is usable again on the third turn after this one.
									skillCooldowns[actionUnit][selectedSkillSlot] = GameData.skillTable[selectedSkill][6] + 1;

									int firstTarget = -1;
									// available counts the living units on the side being hit; the
									// self case forces it to 1.
									int available = playerActive;
									int sideToHit = skillTarget;

									switch (skillTarget) {
									case 0:
										sideToHit = units[actionUnit][23] == 0 ? 1 : 0;

										if (unitSide != 1) {
											available = monsterActive;
										}

										firstTarget = unitSide == 1 ? GameData.randomInt(0, playerCount)
												: GameData.randomInt(playerCount, playerCount + monsterCount);
										break;
									case 1:
										sideToHit = units[actionUnit][23];

										if (unitSide == 1) {
											available = monsterActive;
										}

										firstTarget = unitSide == 0 ? GameData.randomInt(0, playerCount)
												: GameData.randomInt(playerCount, playerCount + monsterCount);
										break;
									case 2:
										sideToHit = units[actionUnit][23];
										available = 1;
										firstTarget = actionUnit;
										break;
									default:
										available = 0;
										break;
									}

									// A target limit of 0 in column 3 means every available unit
									// is hit.
									if (GameData.skillTable[selectedSkill][3] == 0) {
										targetCount[actionUnit] = available;
									} else {
										targetCount[actionUnit] = Math.min(available, GameData.skillTable[selectedSkill][3]);
									}

									for (int r = 0; r < targetCount[actionUnit]; r++) {
										// Each later search starts one slot past the previous
										// pick, so several targets spread across the lineup.
										targets[actionUnit][r] = pickTarget(skillRange, firstTarget, sideToHit);

										int posIndex = targets[actionUnit][r];

										// With 6 units and the last pick in slot 5, the next
										// search starts at slot 0.
										firstTarget = (posIndex >= playerCount + monsterCount - 1 ? -posIndex : 1) + posIndex;
									}
								} else {
									//Revert to Attack action
									actionTypes[actionUnit] = 0;
								}
							}
						} else {
							actionTypes[actionUnit] = 0;
						}

						//Attack a random unit of the other side
						if (actionTypes[actionUnit] == 0) {
							// A plain attack hits one living unit of the other side, starting from
							// a random slot in its block.
							int enemySide = unitSide == 1 ? 0 : 1;

							targetCount[actionUnit] = 1;

							// Players start in the monster block and monsters in the player block;
							// pickTarget then walks forward to the first valid slot.
							int firstTarget = unitSide == 1 ? GameData.randomInt(0, playerCount)
									: GameData.randomInt(playerCount, playerCount + monsterCount);

							for (int r = 0; r < targetCount[actionUnit]; r++) {
								targets[actionUnit][r] = pickTarget(0, firstTarget, enemySide);

								int posIndex = targets[actionUnit][r];

								firstTarget = (posIndex >= playerCount + monsterCount - 1 ? -posIndex : 1) + posIndex;
							}
						}
					}

					switch (actionTypes[actionUnit]) {
					case 0: //Attack
						performAttacks(actionUnit, true, true, true, 100);
						break;
					case 1: //Skill
						actionTypes[actionUnit] = 1;

						if (targetCount[actionUnit] > 0) {
							json.append("[");

							for (int iTemp = 0; iTemp < targetCount[actionUnit]; iTemp++) {
								int defendUnit = targets[actionUnit][iTemp];

								// Being hit by a skill ends status 161 on the target's next turn.
								if (effectTurns[defendUnit][161] > 0) {
									recallFlags[defendUnit] = true;
								}

								// The per-hit record fields are reset for every target, because
								// appendActionJson writes them all.
								hitFlag = 0;
								guardFlag = 0;
								critFlag = 0;
								chainFlag = 0;
								absorbAmount = 0;
								reflectDamage = 0;
								counterFlag = 0;
								counterBackFlag = 0;

								// Per-mille rates set by the effect sets: 33 scales the rolled
								// weapon damage, 32 the attack stat, and 34 adds flat damage that
								// is divided by 10 in the formula.
								int weaponRate = 0;
								int attackRate = 0;
								int flatDamage = 0;

								//Roll each effect set of the skill, stop at the first miss
								for (int setEffect = 8; setEffect <= 20; setEffect += 3) {
									// Five sets sit at columns 8, 11, 14, 17 and 20 as id, value
									// and chance. The chance is rolled against 0-100, and the
									// first failed roll stops the remaining sets with hitFlag 0.
									if (GameData.randomInt(0, 100) >= GameData.skillTable[selectedSkill][setEffect + 2]) {
										hitFlag = 0;
										break;
									}

									hitFlag = 1;

									int effectID = GameData.skillTable[selectedSkill][setEffect];

									switch (effectID) {
									case 32:
										attackRate = GameData.skillTable[selectedSkill][setEffect + 1];
										break;
									case 33:
										weaponRate = GameData.skillTable[selectedSkill][setEffect + 1];
										break;
									case 34:
										flatDamage = GameData.skillTable[selectedSkill][setEffect + 1];
										break;
									default:
										// Status ids from 91 upward last the table value plus one
										// turn, because the defender's own next turn already
										// counts one down. They are refused for units with speed 0
										// or when isEffectBlocked blocks them.
										if (units[defendUnit][4] > 0 && effectID >= 91 && !isEffectBlocked(defendUnit, effectID)) {
											effectTurns[defendUnit][effectID] += GameData.skillTable[selectedSkill][setEffect + 1] + 1;
											appliedEffects[defendUnit][appliedEffectCount[defendUnit]] = GameData.effectTable[effectID][9];
											appliedEffectCount[defendUnit]++;

											//Swap the side of the defender
											if (effectID == 183) {
												if (units[defendUnit][23] == 0 && units[defendUnit][0] == 2) {
													units[defendUnit][23] = 1;
													playerCount--;
													monsterCount++;
												} else if (units[defendUnit][23] == 1) {
													units[defendUnit][23] = 0;
													playerCount++;
													monsterCount--;
												}
											}

											//Heal effects of burn / dot ranges
											if (effectID >= 173 && effectID <= 182 || effectID >= 185 && effectID <= 194) {
												for (int valueColumn = 1; valueColumn <= 5; valueColumn += 2) {
													if (GameData.effectTable[effectID][valueColumn] == 3) {
														effectValues[defendUnit][3] = units[defendUnit][1]
																* GameData.effectTable[effectID][valueColumn + 1] / 1000;
														units[defendUnit][2] += effectValues[defendUnit][3];
														units[defendUnit][2] = Math.min(units[defendUnit][2], units[defendUnit][1]);
													}
												}
											}
										}
										break;
									}
								}

								//Roll weapon damage of the attacker
								int weaponRow = units[actionUnit][20];

								if (weaponRow >= 0) {
									int low;
									int high;

									if (units[actionUnit][0] == 1) {
										low = GameData.weaponTable[weaponRow][4];
										high = GameData.weaponTable[weaponRow][6];
									} else {
										low = GameData.monsterWeaponTable[weaponRow][4];
										high = GameData.monsterWeaponTable[weaponRow][6];
									}

									units[actionUnit][15] = GameData.randomInt(low, high);
								} else {
									units[actionUnit][15] = 0;
								}

								int dealt;

								// A flat value of 99999 or more deals the defender's full max HP.
								if (flatDamage >= 99999) {
									dealt = units[defendUnit][1];
								} else {
									int physical = attackRate * units[actionUnit][14];
									// Weapon rate 1000 with a roll of 50 and attack rate 500 with
									// attack 100 give (50000 + 50000 + 0) / 1000 = 100.
									int baseDamage = (weaponRate * units[actionUnit][15] + physical + flatDamage / 10) / 1000;
									// Defense and its status bonus reduce damage per mille, never
									// below 300, so at least 30% of the base damage goes through;
									// defense 800 still leaves 300.
									int iDefMod = 1000 - units[defendUnit][3] - effectTurns[defendUnit][18];
									int reduced = (iDefMod < 300 ? 300 : iDefMod) * baseDamage / 1000;

									// Continuing 80 after defense with no multiplier status and a
									// roll of 100: two units in the counted row give 80*140/100 =
									// 112, and a matching row bonus gives 112*120/100 = 134.
									dealt = (effectTurns[actionUnit][28] == 0 ? 1000 : effectTurns[actionUnit][28]) * reduced / 1000
											* GameData.randomInt(90, 110) / 100
											* (countUnitsInRow(units[actionUnit][23], units[actionUnit][17]) * 20 + 100) / 100
											* (rowBonus(defendUnit, units[actionUnit][17]) + 100) / 100;
								}

								damage[defendUnit] = dealt;

								actionCode = actionTypes[actionUnit];
								actionMax = targetCount[actionUnit];
								attackerTag = units[actionUnit][19];
								targetTag = units[defendUnit][19];
								skillSlot = selectedSkillSlot;

								// A crit doubles only a hit that dealt damage.
								if (isCritRoll(actionUnit) && hitFlag == 1 && damage[defendUnit] != 0) {
									damage[defendUnit] *= 2;
									critFlag = 1;
								}

								// A failed effect roll shows 0 damage in the record.
								damageShown = hitFlag == 1 ? damage[defendUnit] : 0;

								units[defendUnit][2] -= damage[defendUnit];

								// removeIfDead may revive the unit with a ready revive skill, in
								// which case it returns false.
								boolean defeated = removeIfDead(defendUnit);

								appendActionJson(actionUnit, defendUnit);

								if (defeated) {
									units[defendUnit][2] = 0;

									// Records within one group are separated by commas; the group
									// is closed after the last target.
									if (iTemp < targetCount[actionUnit] - 1) {
										json.append(",");
									}
								} else if (iTemp < targetCount[actionUnit] - 1) {
									json.append(",");
								}
							}

							json.append("]");
						}
						break;
					default:
						break;
					}

					//Check for battle completion
					boolean bBattleComplete = false;

					// Win when the monster side has no living unit, none with speed above 0, or an
					// empty block; loss likewise for the players; otherwise a draw after 500
					// actions.
					if (countActiveSide(1) != 0 && !isLineEmpty(1) && monsterCount > 0) {
						if (countActiveSide(0) != 0 && !isLineEmpty(0) && playerCount > 0) {
							if (turnCount >= 500) {
								battleResult = 3; //DRAW
								bBattleComplete = true;
							}
						} else {
							battleResult = 2; //LOSS
							bBattleComplete = true;
						}
					} else {
						battleResult = 1; //WIN
						bBattleComplete = true;
					}

					if (bBattleComplete) {
						// Leaves the ready loop with any remaining ready units unprocessed; the
						// outer while then stops because battleResult is no longer 0.
						break;
					}

					// Separates this action group from the next. Code 3 appears when
					// performAttacks rewrote the unit's code for a counter back; skipped turns
					// wrote nothing, so they get no comma.
					switch (actionTypes[actionUnit]) {
					case 0: //Attack
					case 1: //Skill
					case 3: //Counter back
						if (targetCount[actionUnit] > 0) {
							json.append(",");
						}
						break;
					default:
						break;
					}
				}
			}

			// Units that did not act are dropped from the queue; their gauges already kept any
			// surplus.
			readyCount = 0;
		}

		// Closes the b list after the final action group.
		json.append("],");
	}

	private void appendPlayerJson(int index) {
		// The role's class id is looked up in classTable column 45; a role whose class is not
		// found fills no slot.
		Sprite member = GameData.roles[index];

		int dataRow = GameData.findRow(member.stats[71], GameData.classTable, 45);

		if (dataRow >= 0) {
			// If role 1 had no class, role 2 lands in slot 1.
			int slot = index - skippedPlayers;

			units[slot][28] = member.stats[71];
			units[slot][30] = 0;
			// Level comes from class column 5 plus one.
			units[slot][29] = GameData.classTable[dataRow][5] + 1;
			units[slot][25] = GameData.classTable[dataRow][10];
			units[slot][26] = GameData.classTable[dataRow][11];
			units[slot][27] = GameData.classTable[dataRow][12];

			//Skills
			for (int sk = 24; sk <= 25; sk++) {
				int s = GameData.classTable[dataRow][sk];

				if (s >= 0) {
					unitSkills[slot][skillCount[slot]] = s;
					skillCount[slot]++;
				}
			}

			unitNames[slot] = GameData.texts[dataRow + 396];
			unitIds[slot] = String.valueOf(member.stats[71]);
			units[slot][0] = 2;
			units[slot][20] = GameData.classTable[dataRow][26];

			//Weapon effect bonuses
			int[] weaponEffect = new int[65];

			if (units[slot][20] >= 0) {
				for (int e = 3; e <= 7; e += 2) {
					weaponEffect[GameData.monsterWeaponTable[units[slot][20]][e]] = GameData.monsterWeaponTable[units[slot][20]][e + 1];
				}
			}

			// Max HP is the class base plus the role's stat 17, and the unit starts at full HP.
			units[slot][1] = getBaseHp(dataRow) + member.stats[17];
			units[slot][2] = units[slot][1];
			units[slot][14] = getBaseAttack(dataRow);
			units[slot][3] = member.stats[19] + getBaseDef(dataRow);
			units[slot][8] = getBaseGuard(dataRow) + weaponEffect[19];
			units[slot][9] = getBaseEvade(dataRow) + weaponEffect[20];
			units[slot][5] = getBaseCrit(dataRow) + weaponEffect[27];
			units[slot][6] = getBaseCounter(dataRow) + weaponEffect[22];
			units[slot][7] = getBaseFirstStrike(dataRow) + weaponEffect[23];
			units[slot][4] = getBaseSpeed(dataRow);
			units[slot][10] = GameData.classTable[dataRow][22] + weaponEffect[24];
			units[slot][11] = 0;
			units[slot][12] = weaponEffect[21] + GameData.classTable[dataRow][23];
			units[slot][13] = 0;
			units[slot][15] = 0;
			units[slot][16] = 0;
			units[slot][18] = 0;
			units[slot][23] = 0;
			units[slot][17] = GameData.classTable[dataRow][9];
			// Tags 10 and up mark player slots in the ak, tg and td output values.
			units[slot][19] = slot + 10;
			units[slot][2] = units[slot][1];

			json.append("{id:'" + escapeQuoted(unitIds[slot]) + "',");
			json.append("na:'" + escapeQuoted(unitNames[slot]) + "',");
			json.append("yp:" + units[slot][0] + ",");
			json.append("cl:" + units[slot][28] + ",");
			json.append("lv:" + units[slot][29] + ",");
			json.append("pw:" + units[slot][25] + ",");
			json.append("dx:" + units[slot][26] + ",");
			json.append("sp:" + units[slot][27] + ",");
			json.append("hc:" + units[slot][2] + ",");
			json.append("hm:" + units[slot][1] + ",");
			// Players write their row one-based, while monster records write the raw row.
			json.append("wx:" + (units[slot][17] + 1) + ",");
			json.append("td:" + units[slot][19] + ",");
			json.append("vp:" + units[slot][30] + ",");

			//Skills
			json.append("as:[");

			for (int sk = 0; sk < skillCount[slot]; sk++) {
				json.append(GameData.skillTable[unitSkills[slot][sk]][30]);

				if (sk < skillCount[slot] - 1) {
					json.append(",");
				}
			}

			// Party members from this method have no passives, so the ps list stays empty.
			json.append("],ps:[");
			json.append("],eq:[[");

			if (units[slot][20] >= 0) {
				json.append(GameData.monsterWeaponTable[units[slot][20]][14]);
			}

			json.append("]]}");
		}
	}

	private void appendMonsterJson(int index) {
		// Monster slots follow the player block, so monster 0 sits at playerCount.
		int slot = index + playerCount;

		units[slot][0] = monsterStats[index][2];

		int classRow;

		// Type 1 units use class id minus one as their growthTable row; the others search
		// classTable column 45.
		if (units[slot][0] == 1) {
			classRow = monsterStats[index][3] - 1;
		} else {
			classRow = GameData.findRow(monsterStats[index][3], GameData.classTable, 45);
		}

		if (classRow >= 0) {
			units[slot][28] = monsterStats[index][3];

			int level = monsterStats[index][4];

			units[slot][29] = level;
			unitNames[slot] = monsterNames[index];
			unitIds[slot] = "mh-" + monsterIds[index];

			int[] weaponEffect = new int[65];

			units[slot][20] = -1;

			switch (units[slot][0]) {
			case 1: //Player
				units[slot][30] = monsterStats[index][12];

				// The loop does not stop at a match, so the last weaponTable row with this id
				// wins.
				for (int iWeaponCount = 0; iWeaponCount < 400; iWeaponCount++) {
					if (GameData.weaponTable[iWeaponCount][19] == monsterWeapons[index]) {
						units[slot][20] = iWeaponCount;
					}
				}

				if (units[slot][20] >= 0) {
					for (int e = 3; e <= 7; e += 2) {
						weaponEffect[GameData.weaponTable[units[slot][20]][e]] = GameData.weaponTable[units[slot][20]][e + 1];
					}
				}
				break;
			case 2:
			case 3:
			case 4:
				units[slot][30] = 0;

				for (int iWeaponCount = 0; iWeaponCount < 120; iWeaponCount++) {
					if (GameData.monsterWeaponTable[iWeaponCount][14] == monsterWeapons[index]) {
						units[slot][20] = iWeaponCount;
					}
				}

				if (units[slot][20] >= 0) {
					for (int e = 3; e <= 7; e += 2) {
						weaponEffect[GameData.monsterWeaponTable[units[slot][20]][e]] = GameData.monsterWeaponTable[units[slot][20]][e + 1];
					}
				}
				break;
			default:
				break;
			}

			// The type is read again from the monster row, so the stat block below is chosen by
			// the defined type.
			units[slot][0] = monsterStats[index][2];

			//Passive effect bonuses
			int[] passiveRows = new int[monsterPassives[index].length];
			int[] passiveEffect = new int[65];
			int passiveRowCount = 0;

			// Passive ids end at the first value of 0 or less; every passive row whose column 14
			// matches is collected.
			for (int p = 0; p < monsterPassives[index].length && monsterPassives[index][p] > 0; p++) {
				for (int row = 0; row < 150; row++) {
					if (GameData.passiveTable[row][14] == monsterPassives[index][p]) {
						passiveRows[passiveRowCount] = row;
						passiveRowCount++;
					}
				}
			}

			for (int p = 0; p < passiveRowCount; p++) {
				// Each passive row carries two effects, ids in columns 3 and 6 with amounts in 4
				// and 7, summed by id.
				for (int e = 3; e <= 6; e += 3) {
					passiveEffect[GameData.passiveTable[passiveRows[p]][e]] += GameData.passiveTable[passiveRows[p]][e + 1];
				}
			}

			//Skills
			for (int sk = 0; sk < monsterSkills[index].length; sk++) {
				// Every skill row whose column 30 matches the id is added, and unitSkills stores
				// the row index.
				if (monsterSkills[index][sk] > 0) {
					for (int row = 0; row < 490; row++) {
						if (GameData.skillTable[row][30] == monsterSkills[index][sk]) {
							unitSkills[slot][skillCount[slot]] = row;
							skillCount[slot]++;
						}
					}
				}
			}

			int basePower = monsterStats[index][5];
			// Base 100 with passive 29 at 20 gives percentBonus(100, 120) = 20; weapon 29 and 15
			// summing to 50 give 100*50/1000 = 5; flat passive and weapon amounts for id 12 then
			// add on.
			int power = percentBonus(monsterStats[index][5], passiveEffect[29] + 100)
					+ scaleByPermille(monsterStats[index][5], weaponEffect[29] + weaponEffect[15])
					+ passiveEffect[12] + weaponEffect[12] + basePower;
			units[slot][25] = power;

			int baseDex = monsterStats[index][6];
			int dex = percentBonus(monsterStats[index][6], passiveEffect[30] + 100)
					+ scaleByPermille(monsterStats[index][6], weaponEffect[30] + weaponEffect[15])
					+ passiveEffect[13] + weaponEffect[13] + baseDex;
			units[slot][26] = dex;

			int baseSpeed = monsterStats[index][7];
			int speed = percentBonus(monsterStats[index][7], passiveEffect[31] + 100)
					+ scaleByPermille(monsterStats[index][7], weaponEffect[31] + weaponEffect[15])
					+ passiveEffect[14] + weaponEffect[14] + baseSpeed;
			units[slot][27] = speed;

			switch (units[slot][0]) {
			case 1: //Player
				{
					units[slot][1] = monsterStats[index][9];
					units[slot][2] = units[slot][1];

					// Below level 5 the attack growth is halved: 70 at level 4 becomes 35.
					int growth = computeAttackGrowth(classRow, level, power);
					int attack = level < 5 ? growth >> 1 : growth;

					// scaleStat adds a per-mille share of growth column 3 from weapon effect 32.
					units[slot][14] = attack + passiveEffect[16] + scaleStat(classRow, 3, weaponEffect[32]);
					units[slot][3] = computeDefenseGrowth(classRow, level, dex) + passiveEffect[18] + scaleStat(classRow, 6, weaponEffect[18]);
					units[slot][8] = computeGuardGrowth(classRow, level, power) + passiveEffect[19] + weaponEffect[19];
					units[slot][9] = computeEvadeGrowth(classRow, level, dex) + passiveEffect[20] + weaponEffect[20];
					units[slot][5] = computeCritGrowth(classRow, level, dex) + passiveEffect[27] + weaponEffect[27];
					units[slot][6] = computeCounterGrowth(classRow, level, speed) + passiveEffect[22] + weaponEffect[22];
					units[slot][7] = computeFirstStrikeGrowth(classRow, level, speed) + passiveEffect[23] + weaponEffect[23];
					units[slot][4] = computeSpeedGrowth(classRow, level, speed);
					units[slot][10] = GameData.growthTable[classRow][29] + passiveEffect[24] + weaponEffect[24];
					units[slot][11] = GameData.growthTable[classRow][30] + passiveEffect[26] + weaponEffect[26];
					units[slot][12] = GameData.growthTable[classRow][27] + passiveEffect[21] + weaponEffect[21];
					units[slot][13] = GameData.growthTable[classRow][28] + passiveEffect[25] + weaponEffect[25];
					units[slot][15] = 0;
					units[slot][16] = 0;
					units[slot][18] = 0;
					units[slot][2] = units[slot][1];
					break;
				}
			case 2: //Boss monster
			case 3: //Mini-boss monster
			case 4: //Normal monster
				// Monster types re-find their class row by column 45, keeping the last match.
				for (int iClassID = 0; iClassID < 205; iClassID++) {
					if (monsterStats[index][3] == GameData.classTable[iClassID][45]) {
						classRow = iClassID;
					}
				}

				// Passive effect 1 is a percentage of the class base HP: 20% of base 500 adds 100.
				units[slot][1] = getBaseHp(classRow) + passiveEffect[1] * GameData.classTable[classRow][13] / 100;
				units[slot][2] = units[slot][1];
				units[slot][14] = getBaseAttack(classRow);
				units[slot][3] = getBaseDef(classRow) + passiveEffect[18] * GameData.classTable[classRow][16] / 100;
				units[slot][8] = getBaseGuard(classRow) + passiveEffect[19] * GameData.classTable[classRow][15] / 100;
				units[slot][9] = getBaseEvade(classRow) + passiveEffect[20];
				units[slot][5] = getBaseCrit(classRow) + passiveEffect[27];
				units[slot][6] = getBaseCounter(classRow) + passiveEffect[22];
				units[slot][7] = getBaseFirstStrike(classRow) + passiveEffect[23];
				units[slot][4] = getBaseSpeed(classRow);
				units[slot][10] = GameData.classTable[classRow][22] + passiveEffect[24];
				units[slot][11] = 0;
				units[slot][12] = GameData.classTable[classRow][23] + passiveEffect[21];
				units[slot][13] = 0;
				units[slot][15] = 0;
				units[slot][16] = 0;
				units[slot][18] = 0;
				break;
			default:
				break;
			}

			//Monster side
			units[slot][23] = 1;
			// Row and tag come from the monster row; tags 20 and up mark monsters.
			units[slot][17] = monsterStats[index][10];
			units[slot][19] = index + 20;

			//Carry over damage from a previous fight
			if (GameData.battleMode == 3 && GameData.monsterDamage[index] > 0) {
				units[slot][2] -= GameData.monsterDamage[index];

				if (units[slot][2] <= 0) {
					units[slot][2] = 0;
					units[slot][22] = 1;
				}
			}

			json.append("{id:'" + escapeQuoted(unitIds[slot]) + "',");
			json.append("na:'" + escapeQuoted(unitNames[slot]) + "',");
			json.append("yp:" + units[slot][0] + ",");
			json.append("cl:" + units[slot][28] + ",");
			json.append("lv:" + units[slot][29] + ",");
			json.append("pw:" + units[slot][25] + ",");
			json.append("dx:" + units[slot][26] + ",");
			json.append("sp:" + units[slot][27] + ",");
			json.append("hc:" + units[slot][2] + ",");
			json.append("hm:" + units[slot][1] + ",");
			// The raw row is written here, unlike the one-based player value.
			json.append("wx:" + units[slot][17] + ",");
			json.append("td:" + units[slot][19] + ",");
			json.append("vp:" + units[slot][30] + ",");

			//Skills
			json.append("as:[");

			// The skill list ends at the first id of 0 or less; a comma follows only when the next
			// id is also positive.
			for (int sk = 0; sk < monsterSkills[index].length && monsterSkills[index][sk] > 0; sk++) {
				json.append(monsterSkills[index][sk]);

				if (sk < monsterSkills[index].length - 1 && monsterSkills[index][sk + 1] > 0) {
					json.append(",");
				}
			}

			//Passives
			json.append("],ps:[");

			for (int p = 0; p < monsterPassives[index].length && monsterPassives[index][p] > 0; p++) {
				json.append(monsterPassives[index][p]);

				if (p < monsterPassives[index].length - 1 && monsterPassives[index][p + 1] > 0) {
					json.append(",");
				}
			}

			json.append("],eq:[[");

			switch (units[slot][0]) {
			case 1:
				{
					if (units[slot][20] >= 0) {
						json.append(GameData.weaponTable[units[slot][20]][19]);
					}

					json.append("]]}");
					break;
				}
			case 2:
			case 3:
			case 4:
				{
					if (units[slot][20] >= 0) {
						json.append(GameData.monsterWeaponTable[units[slot][20]][14]);
					}

					json.append("]]}");
					break;
				}
			default:
				break;
			}
		}
	}

	/**
	 * Decides whether a status may be put on the unit. Statuses 141-150 are refused while 161 or
	 * 162 runs; 161 and 162 exclude each other and are refused while any of 141-150 runs; other
	 * ids are refused when an active status 91-160 shares their group.
	 */
	private boolean isEffectBlocked(int iUnitIndex, int iStatusID) {
		int effIndex = 141;

		switch (iStatusID) {
		case 141:
		case 142:
		case 143:
		case 144:
		case 145:
		case 146:
		case 147:
		case 148:
		case 149:
		case 150:
			return effectTurns[iUnitIndex][161] > 0 || effectTurns[iUnitIndex][162] > 0;
		case 161:
			if (effectTurns[iUnitIndex][162] <= 0) {
				for (; effIndex <= 150; effIndex++) {
					if (effectTurns[iUnitIndex][effIndex] > 0) {
						return true;
					}
				}
				break;
			}
			return true;
		case 162:
			if (effectTurns[iUnitIndex][161] <= 0) {
				for (; effIndex <= 150; effIndex++) {
					if (effectTurns[iUnitIndex][effIndex] > 0) {
						return true;
					}
				}
				break;
			}
			return true;
		default:
			//Effects of the same group do not stack
			for (int r = 91; r <= 160; r++) {
				// Column 7 is the group; a negative group never blocks.
				if (GameData.effectTable[iStatusID][7] >= 0 && effectTurns[iUnitIndex][r] > 0
						&& GameData.effectTable[iStatusID][7] == GameData.effectTable[r][7]) {
					return true;
				}
			}
			break;
		}

		return false;
	}

	/**
	 * Maps the attacker's row through the switch and counts living units on its side in the mapped
	 * row. Attacker row 1 counts allies in row 2; each one adds 20% to damage, including the
	 * attacker itself if it stands there.
	 */
	private int countUnitsInRow(int side, int row) {
		switch (row) {
		case 0:
			row = 4;
			break;
		case 1:
			row = 2;
			break;
		case 2:
			row = 0;
			break;
		case 3:
			row = 1;
			break;
		case 4:
			row = 3;
			break;
		default:
			break;
		}

		int count = 0;

		for (int x = 0; x < 10; x++) {
			if (units[x][0] != 0 && units[x][22] != 1 && units[x][23] == side && units[x][17] == row) {
				count++;
			}
		}

		return count;
	}

	private boolean isCritRoll(int unit) {
		// A skill can crit only when it targets enemies. The chance is the skill's column 7 (for
		// skills only) plus the unit's crit column and status 27, per mille.
		return (actionTypes[unit] != 1 || GameData.skillTable[selectedSkill][4] == 0)
				&& GameData.randomInt(0, 1000) < (actionTypes[unit] == 1 ? GameData.skillTable[selectedSkill][7] : 0)
						+ (units[unit][5] + effectTurns[unit][27]);
	}

	/**
	 * Maps the attacker's row through the switch and returns 20 when the defender stands in the
	 * mapped row, else 0. An attacker in row 0 gets the bonus against a defender in row 1.
	 */
	private int rowBonus(int unit, int row) {
		int x = 0;

		switch (row) {
		case 0:
			row = 1;
			break;
		case 1:
			row = 4;
			break;
		case 2:
			row = 3;
			break;
		case 3:
			row = 0;
			break;
		case 4:
			row = 2;
			break;
		default:
			break;
		}

		return row == units[unit][17] ? 20 : x;
	}

	private static int percentBonus(int iVal, int iPct) {
		// Returns only the change: value 200 at 150% gives 100, and at 80% gives 160 - 200 = -40.
		return iPct < 100 ? (iVal * iPct) / 100 - iVal : ((iPct - 100) * iVal) / 100;
	}

	private static int scaleByPermille(int iVal, int iPm) {
		// Values of 1000 and up count only their excess: value 200 with 1200 gives 40, and with
		// 150 gives 30.
		return (iVal * (iPm >= 1000 ? iPm - 1000 : iPm)) / 1000;
	}

	// Escapes quotes and backslashes in text placed inside single-quoted output values
	private static String escapeQuoted(String text) {
		// A null name stays null, and string concatenation then writes the text null into the
		// output.
		if (text == null) {
			return null;
		}

		StringBuilder escaped = new StringBuilder(text.length());

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);

			if (c == '\'' || c == '\\') {
				escaped.append('\\');
			}

			escaped.append(c);
		}

		return escaped.toString();
	}

	/**
	 * Writes one hit record from the shared per-hit fields. The defender's slot supplies the ba
	 * list of statuses just applied, each paired with the same heal value; the attacker's slot
	 * supplies the nf and bf lists from its latest turn.
	 */
	private void appendActionJson(int attackerAU, int defenderAU) {
		json.append("{ac:" + actionCode + ",");
		json.append("am:" + actionMax + ",");
		json.append("ak:" + attackerTag + ",");
		json.append("tg:" + targetTag + ",");
		json.append("sk:" + skillSlot + ",");
		json.append("ht:" + hitFlag + ",");
		json.append("dm:" + damageShown + ",");
		json.append("gd:" + guardFlag + ",");
		json.append("ct:" + critFlag + ",");
		json.append("cn:" + chainFlag + ",");
		json.append("ab:" + absorbAmount + ",");
		json.append("rf:" + reflectDamage + ",");
		json.append("co:" + counterFlag + ",");
		json.append("cb:" + counterBackFlag + ",");

		//Effects applied to the defender
		json.append("ba:[");

		for (int effectIndex = 0; effectIndex < appliedEffectCount[defenderAU]; effectIndex++) {
			int effectId = appliedEffects[defenderAU][effectIndex];
			int effectValue = effectValues[defenderAU][3] > 0 ? effectValues[defenderAU][3] : 0;

			json.append("[" + effectId + "," + effectValue + "]");

			if (effectIndex < appliedEffectCount[defenderAU] - 1) {
				json.append(",");
			}
		}

		json.append("],");

		//Expired effects of the attacker
		json.append("nf:[");

		for (int effectIndex = 0; effectIndex < expiredEffectCount[attackerAU]; effectIndex++) {
			int effectId = expiredEffects[attackerAU][effectIndex];

			json.append(effectId);

			if (effectIndex < expiredEffectCount[attackerAU] - 1) {
				json.append(",");
			}
		}

		json.append("],");

		//Active buffs of the attacker
		json.append("bf:[");

		for (int effectIndex = 0; effectIndex < activeBuffCount[attackerAU]; effectIndex++) {
			int effectId = activeBuffs[attackerAU][effectIndex];
			// The active status is found again by its output id in effectTable column 9.
			int effectRow = GameData.findRow(effectId, GameData.effectTable, 9);
			int valueColumn = 1;
			int effectValue;

			//Only HP loss effects show a value
			while (true) {
				if (valueColumn > 5) {
					effectValue = 0;
					break;
				}

				if (GameData.effectTable[effectRow][valueColumn] == 5) {
					effectValue = effectValues[attackerAU][5];
					break;
				}

				valueColumn++;
			}

			json.append("[" + effectId + "," + effectValue + "]");

			if (effectIndex < activeBuffCount[attackerAU] - 1) {
				json.append(",");
			}
		}

		json.append("]");
		json.append("}");
	}

	/**
	 * Plays out plain attacks, counters and first strikes for one attacker against its targets.
	 * The flags and damage percent are narrowed for retaliations so they cannot trigger more first
	 * strikes; counters and counter backs recurse, each writing its own bracketed group.
	 */
	private void performAttacks(int attackerAU, boolean firstStrikeAllowed, boolean guardAllowed, boolean reflectAllowed, int iAttackDamagePct) {
		// The labeled loop restarts with roles swapped when a defender strikes first.
		attackLoop: while (true) {
			skillSlot = 0;

			if (targetCount[attackerAU] <= 0) {
				return;
			}

			// A restart for a first strike reuses the group already opened for the original
			// attacker.
			if (actionTypes[attackerAU] != 4) {
				json.append("[");
			}

			for (int c = 0; c < targetCount[attackerAU]; c++) {
				int defenderAU = targets[attackerAU][c];

				chainFlag = actionTypes[attackerAU] == 4 ? 1 : 0;

				//The defender may strike first
				if (firstStrikeAllowed && !isIncapacitated(defenderAU)
						&& GameData.randomInt(0, 1000) < units[defenderAU][7] + effectTurns[defenderAU][23]) {
					targetCount[defenderAU] = 1;
					targets[defenderAU][0] = attackerAU;
					actionTypes[defenderAU] = 4;
					firstStrikeAllowed = false;
					guardAllowed = false;
					reflectAllowed = false;
					iAttackDamagePct = 70;
					attackerAU = defenderAU;
					continue attackLoop;
				}

				actionCode = actionTypes[attackerAU];
				actionMax = targetCount[attackerAU];
				attackerTag = units[attackerAU][19];
				targetTag = units[defenderAU][19];

				// The evade roll also needs the selected skill to target enemies when the
				// defender's own stored code is 1.
				boolean bEvaded = !isIncapacitated(defenderAU)
						&& (actionTypes[defenderAU] != 1 || GameData.skillTable[selectedSkill][4] == 0)
						&& GameData.randomInt(0, 1000) < units[defenderAU][9] + effectTurns[defenderAU][20];

				// Only plain attacks can be evaded.
				if (actionTypes[attackerAU] != 0) {
					bEvaded = false;
				}

				if (bEvaded) {
					if (effectTurns[defenderAU][161] > 0) {
						recallFlags[defenderAU] = false;
					}

					damage[defenderAU] = 0;
					hitFlag = 0;
					damageShown = 0;
					guardFlag = 0;
					critFlag = 0;
					absorbAmount = 0;
					reflectDamage = 0;
					// After an evade the defender may counter, or failing that the attacker may
					// strike again; both need a plain attack.
					counterFlag = rollCounter(defenderAU) ? 1 : 0;
					counterBackFlag = rollSecondStrike(attackerAU) ? 1 : 0;

					if (actionTypes[attackerAU] != 0) {
						counterBackFlag = 0;
						counterFlag = 0;
					}

					appendActionJson(attackerAU, defenderAU);

					// The current group is closed before the nested call writes its own group.
					if (counterFlag == 1) {
						json.append("],");
						targetCount[defenderAU] = 1;
						targets[defenderAU][0] = attackerAU;
						actionTypes[defenderAU] = 2; //2 for counter
						performAttacks(defenderAU, false, false, false, 100);
					} else if (counterBackFlag == 1) {
						json.append("],");
						targetCount[attackerAU] = 1;
						targets[attackerAU][0] = defenderAU;
						actionTypes[attackerAU] = 3; //3 for counter back
						performAttacks(attackerAU, false, false, true, 100);
					} else if (c < targetCount[attackerAU] - 1) {
						json.append(",");
					} else {
						json.append("]");
					}
				} else {
					if (effectTurns[defenderAU][161] > 0) {
						recallFlags[defenderAU] = true;
					}

					// Stun uses the same blocking rule as applying status 162.
					boolean stunBlocked = isEffectBlocked(defenderAU, 162);

					//Attacks may stun the defender
					if (actionTypes[attackerAU] == 0
							&& GameData.randomInt(0, 1000) < units[attackerAU][13] + effectTurns[attackerAU][25]
							&& units[defenderAU][4] > 0 && !stunBlocked) {
						// A plain attack may stun for 2 turns when the defender has speed above 0;
						// the defender's next turn counts one down.
						effectTurns[defenderAU][162] += 2;
						appliedEffects[defenderAU][appliedEffectCount[defenderAU]] = GameData.effectTable[162][9];
						appliedEffectCount[defenderAU]++;
					}

					//Roll weapon damage of the attacker
					int weaponRow = units[attackerAU][20];

					if (weaponRow >= 0) {
						int low;
						int high;

						if (units[attackerAU][0] == 1) {
							low = GameData.weaponTable[weaponRow][4];
							high = GameData.weaponTable[weaponRow][6];
						} else {
							low = GameData.monsterWeaponTable[weaponRow][4];
							high = GameData.monsterWeaponTable[weaponRow][6];
						}

						units[attackerAU][15] = GameData.randomInt(low, high);
					} else {
						units[attackerAU][15] = 0;
					}

					// Weapon roll 30 plus attack 70 gives 100; defense 200 leaves 80, and the
					// multipliers then follow the skill formula before the damage percent applies.
					int attackPower = units[attackerAU][15] + units[attackerAU][14];
					int iDefMod = 1000 - units[defenderAU][3] - effectTurns[defenderAU][18];
					int reduced = (iDefMod < 300 ? 300 : iDefMod) * attackPower / 1000;

					damage[defenderAU] = (effectTurns[attackerAU][28] == 0 ? 1000 : effectTurns[attackerAU][28]) * reduced / 1000
							* GameData.randomInt(90, 110) / 100
							* (countUnitsInRow(units[attackerAU][23], units[attackerAU][17]) * 20 + 100) / 100
							* (rowBonus(defenderAU, units[attackerAU][17]) + 100) / 100 * iAttackDamagePct / 100;

					hitFlag = 1;
					// Guard is rolled only when guardAllowed is set. It cuts damage to 70% and
					// cancels a crit.
					guardFlag = guardAllowed && !isIncapacitated(defenderAU)
							&& GameData.randomInt(0, 1000) < units[defenderAU][8] + effectTurns[defenderAU][19] ? 1 : 0;
					critFlag = isCritRoll(attackerAU) && actionTypes[attackerAU] == 0 ? 1 : 0;

					if (guardFlag != 0) {
						damage[defenderAU] = damage[defenderAU] * 7 / 10;
						critFlag = 0;
					}

					if (critFlag != 0) {
						damage[defenderAU] *= 2;
					}

					damageShown = damage[defenderAU];
					units[defenderAU][2] -= damage[defenderAU];

					//Drain HP
					if (actionTypes[attackerAU] == 0
							&& GameData.randomInt(0, 1000) < units[attackerAU][11] + effectTurns[attackerAU][26]) {
						// Drain heals 30% of the damage, at least 1: 25 damage heals 7 and 2
						// damage heals 1, capped at max HP.
						absorbAmount = damage[defenderAU] * 3 / 10 > 0 ? damage[defenderAU] * 3 / 10 : 1;
						units[attackerAU][2] += absorbAmount;
						units[attackerAU][2] = Math.min(units[attackerAU][2], units[attackerAU][1]);
					} else {
						absorbAmount = 0;
					}

					if (removeIfDead(defenderAU)) {
						units[defenderAU][2] = 0;
						reflectDamage = 0;
						counterFlag = 0;
						counterBackFlag = 0;

						// For a first strike the argument order is swapped, so ba comes from the
						// first striker and the nf and bf lists from the unit whose turn it is.
						if (actionCode == 4) {
							appendActionJson(defenderAU, attackerAU);
						} else {
							appendActionJson(attackerAU, defenderAU);
						}

						if (c < targetCount[attackerAU] - 1) {
							json.append(",");
						} else {
							json.append("]");
						}
					} else {
						//Reflect half of the damage
						if (reflectAllowed
								&& GameData.randomInt(0, 1000) < units[defenderAU][10] + effectTurns[defenderAU][24]
								&& units[defenderAU][4] > 0) {
							// Reflect needs the defender to have speed above 0 and returns half
							// the damage, 25 from 51; the attacker's HP stays at least 1.
							reflectDamage = damage[defenderAU] >> 1;
							units[attackerAU][2] -= reflectDamage;
							units[attackerAU][2] = Math.max(1, units[attackerAU][2]);
						} else {
							reflectDamage = 0;
						}

						if (actionCode == 4) {
							counterFlag = 0;
							counterBackFlag = 0;
							appendActionJson(defenderAU, attackerAU);
						} else {
							counterFlag = rollCounter(defenderAU) ? 1 : 0;
							counterBackFlag = rollSecondStrike(attackerAU) ? 1 : 0;

							if (actionTypes[attackerAU] != 0) {
								counterBackFlag = 0;
								counterFlag = 0;
							}

							appendActionJson(attackerAU, defenderAU);

							if (counterFlag == 1) {
								json.append("],");
								targetCount[defenderAU] = 1;
								targets[defenderAU][0] = attackerAU;
								actionTypes[defenderAU] = 2; //2 for counter
								performAttacks(defenderAU, false, false, false, 100);
								// The nested call wrote its own group, so this loop moves straight
								// to the next target.
								continue;
							}

							if (counterBackFlag == 1) {
								json.append("],");
								targetCount[attackerAU] = 1;
								targets[attackerAU][0] = defenderAU;
								actionTypes[attackerAU] = 3; //3 for counter back
								performAttacks(attackerAU, false, false, true, 100);
								continue;
							}
						}

						if (c < targetCount[attackerAU] - 1) {
							json.append(",");
						} else {
							json.append("]");
						}
					}
				}
			}

			// Every target has been handled; the loop only repeats through the first-strike
			// restart.
			return;
		}
	}

	/**
	 * Returns true only when the unit falls and stays down. It then clears all statuses and
	 * removes the unit from the ready queue; HP above 0, or a revive, returns false.
	 */
	private boolean removeIfDead(int iUnit) {
		int r = 0;

		if (units[iUnit][2] <= 0) {
			units[iUnit][2] = 0;

			//Remove effects
			for (int t = 0; t < effectTurns[iUnit].length; t++) {
				effectTurns[iUnit][t] = 0;
			}

			units[iUnit][22] = 1;

			//A ready auto-use skill (270 - 279) revives the unit
			for (int s = 0; s < unitSkills[iUnit].length; s++) {
				int skillID = unitSkills[iUnit][s];

				// The first ready skill with id 270-279 revives the unit and starts that skill's
				// cooldown.
				if (skillID >= 270 && skillID <= 279 && skillCooldowns[iUnit][s] == 0) {
					skillCooldowns[iUnit][s] = GameData.skillTable[skillID][6] + 1;
					// Skill 270 reports status 163, 271 reports 164, and so on.
					appliedEffects[iUnit][appliedEffectCount[iUnit]] = GameData.effectTable[skillID + 163 - 270][9];
					appliedEffectCount[iUnit]++;

					for (int e = 8; e <= 20; e++) {
						if (GameData.skillTable[skillID][e] == 3) {
							// A column holding id 3 sets HP to a per-mille share of max HP from
							// the next column: 300 of 1000 revives with 300.
							effectValues[iUnit][3] = units[iUnit][1] * GameData.skillTable[skillID][e + 1] / 1000;
							units[iUnit][2] = effectValues[iUnit][3];
						}
					}

					units[iUnit][22] = 0;
					// r is still 0 here, so a revived unit counts as not defeated.
					return r != 0;
				}
			}

			//Remove the unit from the ready queue; the round's loop skips the -1 and still reaches every entry after it
			for (; r < readyQueue.length; r++) {
				if (readyQueue[r] == iUnit) {
					readyQueue[r] = -1;
				}
			}

			return true;
		}

		return r != 0;
	}

	/**
	 * Counts occupied, undefeated units on one side.
	 */
	private int countActiveSide(int side) {
		int g = 0;

		for (int r = 0; r < 10; r++) {
			if (units[r][0] > 0 && units[r][23] == side && units[r][22] == 0) {
				g++;
			}
		}

		return g;
	}

	/**
	 * True when the side has no living unit with speed above 0; such units never charge their
	 * gauge, so the side is treated as beaten.
	 */
	private boolean isLineEmpty(int side) {
		for (int r = 0; r < 10; r++) {
			if (units[r][0] > 0 && units[r][23] == side && units[r][22] == 0 && units[r][4] > 0) {
				return false;
			}
		}

		return true;
	}

	private boolean rollCounter(int unit) {
		// Counters need the unit to be able to act; the chance is its counter column plus status
		// 22, per mille.
		return !isIncapacitated(unit) && GameData.randomInt(0, 1000) < units[unit][6] + effectTurns[unit][22];
	}

	private boolean rollSecondStrike(int unit) {
		// Unlike a counter, the second strike has no incapacitation check.
		return GameData.randomInt(0, 1000) < units[unit][12] + effectTurns[unit][21];
	}

	private boolean isIncapacitated(int iUnitIndex) {
		// Any of numeric slots 6, 7 and 8 or statuses 161, 162 and 141-150 stops the unit from
		// acting, evading, guarding, countering or striking first.
		if (effectTurns[iUnitIndex][7] <= 0 && effectTurns[iUnitIndex][8] <= 0 && effectTurns[iUnitIndex][161] <= 0
				&& effectTurns[iUnitIndex][6] <= 0 && effectTurns[iUnitIndex][162] <= 0) {
			for (int r = 141; r <= 150; r++) {
				if (effectTurns[iUnitIndex][r] > 0) {
					return true;
				}
			}

			return false;
		}

		return true;
	}

	private static int getBaseHp(int iClassID) {
		// Each getBase method reads one classTable column of the given class row.
		return GameData.classTable[iClassID][13];
	}

	private static int getBaseAttack(int iClassID) {
		return GameData.classTable[iClassID][14];
	}

	private static int getBaseDef(int iClassID) {
		return GameData.classTable[iClassID][16];
	}

	private static int getBaseGuard(int iClassID) {
		return GameData.classTable[iClassID][15];
	}

	private static int getBaseEvade(int iClassID) {
		return GameData.classTable[iClassID][18];
	}

	private static int getBaseCrit(int iClassID) {
		return GameData.classTable[iClassID][17];
	}

	private static int getBaseCounter(int iClassID) {
		return GameData.classTable[iClassID][20];
	}

	private static int getBaseFirstStrike(int iClassID) {
		return GameData.classTable[iClassID][21];
	}

	private static int getBaseSpeed(int iClassID) {
		return GameData.classTable[iClassID][19];
	}

	private int pickTarget(int iActionGroup, int iUnitPositionID, int targetSide) {
		// Walks forward from the start slot, wrapping to 0 after the last used slot, until it
		// finds an undefeated unit on the target side that passes the filter. Start true makes
		// groups outside 0-2 accept any slot that is otherwise valid.
		boolean bExhausted = units[iUnitPositionID][0] > 0 && units[iUnitPositionID][22] == 1;
		boolean bValidPosition = matchesFilter(iActionGroup, iUnitPositionID, true);
		boolean bCorrectSide = units[iUnitPositionID][23] == targetSide;

		//Step through the lineup, wrapping around, until a valid target is found
		while (!bValidPosition || bExhausted || !bCorrectSide) {
			iUnitPositionID += iUnitPositionID >= playerCount + monsterCount - 1 ? -iUnitPositionID : 1;
			bExhausted = units[iUnitPositionID][0] > 0 && units[iUnitPositionID][22] == 1;
			bValidPosition = matchesFilter(iActionGroup, iUnitPositionID, bValidPosition);
			bCorrectSide = units[iUnitPositionID][23] == targetSide;
		}

		return iUnitPositionID;
	}

	private boolean matchesFilter(int filterGroup, int unitId, boolean currentValue) {
		// Group 0 accepts occupied slots and group 1 occupied slots with speed above 0. Group 2
		// accepts type 2 units with speed above 0 whose class category is 0 or 1. Any other group
		// returns the value passed in.
		boolean btemp = true;

		switch (filterGroup) {
		case 0:
			if (units[unitId][0] <= 0) {
				btemp = false;
			}
			break;
		case 1:
			if (units[unitId][0] > 0 && units[unitId][4] > 0) {
				break;
			}
			btemp = false;
			break;
		case 2:
			btemp = units[unitId][0] == 2 && units[unitId][4] > 0;

			if (units[unitId][0] == 2) {
				int row = GameData.findRow(units[unitId][28], GameData.classTable, 45);
				int category = GameData.classTable[row][0];

				btemp &= category == 0 || category == 1;
			}
			break;
		default:
			btemp = currentValue;
			break;
		}

		return btemp;
	}

	private static int scaleStat(int iClassID, int sK, int iEffectPermille) {
		// Per-mille share of one growthTable column: 40 with 500 gives 20.
		return GameData.growthTable[iClassID][sK] * iEffectPermille / 1000;
	}

	private static int computeAttackGrowth(int iClassID, int iLevelOffset, int iPower) {
		// Base plus per-level gain plus a stat share: base 20, 3 per level, coefficient 5, level
		// 10 and power 40 give 20 + 30 + 20 = 70.
		return GameData.growthTable[iClassID][3] + GameData.growthTable[iClassID][4] * iLevelOffset
				+ GameData.growthTable[iClassID][5] * iPower / 10;
	}

	private static int computeDefenseGrowth(int iClassID, int iLevelOffset, int iDex) {
		// The other growth formulas divide the stat share by 40: coefficient 8 with dex 100 adds
		// 20.
		return GameData.growthTable[iClassID][6] + GameData.growthTable[iClassID][7] * iLevelOffset
				+ GameData.growthTable[iClassID][8] * iDex / 40;
	}

	private static int computeGuardGrowth(int iClassID, int iLevelOffset, int iPower) {
		return GameData.growthTable[iClassID][9] + GameData.growthTable[iClassID][10] * iLevelOffset
				+ GameData.growthTable[iClassID][11] * iPower / 40;
	}

	private static int computeEvadeGrowth(int iClassID, int iLevelOffset, int iDex) {
		return GameData.growthTable[iClassID][12] + GameData.growthTable[iClassID][13] * iLevelOffset
				+ GameData.growthTable[iClassID][14] * iDex / 40;
	}

	private void updateTickThreshold() {
		// Also zeroes the gauges of living units and readyCount. With speeds 50 and 30 the
		// threshold is 500: the faster unit acts every 10 ticks, the slower one after 17.
		tickThreshold = 0;
		readyCount = 0;

		for (int r = 0; r < 10; r++) {
			if (units[r][0] > 0 && units[r][22] == 0 && units[r][2] > 0) {
				tickThreshold = Math.max(tickThreshold, units[r][4]);
				units[r][24] = 0;
			}
		}

		tickThreshold *= 10;
	}

	private static int computeCritGrowth(int iClassID, int iLevelOffset, int iDex) {
		return GameData.growthTable[iClassID][15] + GameData.growthTable[iClassID][16] * iLevelOffset
				+ GameData.growthTable[iClassID][17] * iDex / 40;
	}

	private static int computeCounterGrowth(int iClassID, int iLevelOffset, int iSpeed) {
		return GameData.growthTable[iClassID][21] + GameData.growthTable[iClassID][22] * iLevelOffset
				+ GameData.growthTable[iClassID][23] * iSpeed / 40;
	}

	private static int computeFirstStrikeGrowth(int iClassID, int iLevelOffset, int iSpeed) {
		return GameData.growthTable[iClassID][24] + GameData.growthTable[iClassID][25] * iLevelOffset
				+ GameData.growthTable[iClassID][26] * iSpeed / 40;
	}

	private static int computeSpeedGrowth(int iClassID, int iLevelOffset, int iSpeed) {
		return GameData.growthTable[iClassID][18] + GameData.growthTable[iClassID][19] * iLevelOffset
				+ GameData.growthTable[iClassID][20] * iSpeed / 40;
	}

	private void appendAllUnitsJson() {
		// Writes the e list with each occupied slot's end state, including final HP.
		for (int i = 0; i < units.length; i++) {
			if (units[i][0] > 0) {
				if (i > 0) {
					json.append(",");
				}

				json.append("{id:'" + escapeQuoted(unitIds[i]) + "',");
				json.append("na:'" + escapeQuoted(unitNames[i]) + "',");
				json.append("yp:" + units[i][0] + ",");
				json.append("cl:" + units[i][28] + ",");
				json.append("lv:" + units[i][29] + ",");
				json.append("pw:" + units[i][25] + ",");
				json.append("dx:" + units[i][26] + ",");
				json.append("sp:" + units[i][27] + ",");
				json.append("hc:" + units[i][2] + ",");
				json.append("hm:" + units[i][1] + ",");
				json.append("wx:" + (units[i][17] + 1) + ",");
				json.append("td:" + units[i][19] + "}");
			}
		}
	}

	public final String buildStateJson() {
		// Fills every slot and writes the a list, runs the fight into the b list, then writes d (1
		// only on a win) and the e list.
		json.append("{");

		//Count player units
		int players = 0;

		// Roles with class value 0 or less are not counted as players.
		for (int i = 0; i < GameData.roles.length; i++) {
			if (GameData.roles[i].stats[71] > 0) {
				players++;
			}
		}

		playerCount = players;

		//Count monster units, the first one is always used
		int monsters = 0;

		// Monster 0 is always used; counting stops at the first later row whose type is 0 or less
		// or 1.
		for (int i = 0; i < GameData.monsterStats.length; i++) {
			if (i == 0) {
				monsters++;
			} else {
				if (monsterStats[i][2] <= 0 || monsterStats[i][2] == 1) {
					break;
				}

				monsters++;
			}
		}

		monsterCount = monsters;

		json.append("a:[");

		// Skill counts restart at 0 because the loaders append to them.
		for (int iSkillCount = 0; iSkillCount < skillCount.length; iSkillCount++) {
			skillCount[iSkillCount] = 0;
		}

		Sprite leader = GameData.roles[0];

		// Slot 0 holds the leader; a class value of 0 or less leaves the slot empty.
		int classIndex = leader.stats[71] - 1;

		if (classIndex >= 0) {
			units[0][28] = classIndex + 1;
			// The vp value is 1 when option 13 is positive.
			units[0][30] = GameData.options[13] > 0 ? 1 : 0;

			int levelOffset = leader.stats[64] - 1;

			units[0][29] = leader.stats[64];

			LinkedNode lnWeapon;

			// With any nodes present, the weapon is the node at a random index from 1.
			if (leader.animNodes.next == null) {
				lnWeapon = null;
			} else {
				lnWeapon = leader.animNodes.nodeAt(GameData.randomInt(0, 3) + 1);
			}

			LinkedNode lnSkill = leader.attackAnimNodes;
			LinkedNode lnPassive = leader.buffAnimNodes;

			unitNames[0] = leader.name;
			unitIds[0] = leader.id;
			units[0][0] = leader.stats[79];
			units[0][20] = lnWeapon == null ? -1 : lnWeapon.type;

			int[] weaponEffect = new int[65];
			int[] passiveEffect = new int[65];

			//Skills
			for (; lnSkill.next != null; lnSkill = lnSkill.next) {
				// Each skill node's tag is a skill id, turned into its skillTable row by column
				// 30.
				int actionSkill = lnSkill.next.tag;

				if (actionSkill > 0) {
					unitSkills[0][skillCount[0]] = GameData.findRow(actionSkill, GameData.skillTable, 30);
					skillCount[0]++;
				}
			}

			//Passives
			while (lnPassive.next != null) {
				// Each passive node's type is a passiveTable row; its two effects are summed by
				// id.
				int passiveRow = lnPassive.next.type;

				if (passiveRow >= 0) {
					unitPassives[0][passiveCount[0]] = passiveRow;
					passiveCount[0]++;

					for (int e = 3; e <= 6; e += 3) {
						passiveEffect[GameData.passiveTable[passiveRow][e]] += GameData.passiveTable[passiveRow][e + 1];
					}
				}

				lnPassive = lnPassive.next;
			}

			//Weapon modifiers come in groups of 4
			int modifierLength = lnWeapon != null && lnWeapon.modifiers != null ? lnWeapon.modifiers.length : 0;

			for (int g = 0; g < modifierLength; g += 4) {
				if (lnWeapon.modifiers[g] >= 0) {
					weaponEffect[lnWeapon.modifiers[g]] = lnWeapon.modifiers[g + 3]
							+ percentBonus(lnWeapon.modifiers[g + 3], lnWeapon.modifiers[g + 1] + lnWeapon.modifiers[g + 2]);
				}
			}

			if (lnWeapon != null) {
				for (int e = 3; e <= 7; e += 2) {
					// The weapon's own three effects are added on top of its modifiers.
					weaponEffect[GameData.weaponTable[lnWeapon.type][e]] += GameData.weaponTable[lnWeapon.type][e + 1];
				}
			}

			// Stat 6 of 100 with stat 12 plus passive 29 at 150 adds 50; weapon shares, flat
			// bonuses and passive 15 add on.
			int power = leader.stats[6] + (percentBonus(leader.stats[6], leader.stats[12] + passiveEffect[29])
					+ scaleByPermille(leader.stats[6], weaponEffect[29] + weaponEffect[15])
					+ passiveEffect[12] + weaponEffect[12] + passiveEffect[15]);
			units[0][25] = power;

			int dex = leader.stats[7] + (percentBonus(leader.stats[7], leader.stats[13] + passiveEffect[30])
					+ scaleByPermille(leader.stats[7], weaponEffect[30] + weaponEffect[15])
					+ passiveEffect[13] + weaponEffect[13] + passiveEffect[15]);
			units[0][26] = dex;

			int speed = leader.stats[8] + (percentBonus(leader.stats[8], leader.stats[14] + passiveEffect[31])
					+ scaleByPermille(leader.stats[8], weaponEffect[31] + weaponEffect[15])
					+ passiveEffect[14] + weaponEffect[14] + passiveEffect[15]);
			units[0][27] = speed;

			// Max HP is class growth plus the role's stat 17 and the number parsed from counter 6,
			// then adjusted by stat 26 through percentBonus.
			units[0][1] = GameData.growthTable[classIndex][0] + GameData.growthTable[classIndex][1] * levelOffset
					+ GameData.growthTable[classIndex][2] * power / 10 + leader.stats[17]
					+ GameData.parseNumber(leader.counters[6]);
			units[0][1] += percentBonus(units[0][1], leader.stats[26]);
			units[0][2] = units[0][1];
			units[0][14] = computeAttackGrowth(classIndex, levelOffset, power) + leader.stats[18] + scaleStat(classIndex, 3, weaponEffect[16]);
			// Stat 27 is a percent increase: attack 70 with stat 27 at 20 adds 14.
			units[0][14] += percentBonus(units[0][14], leader.stats[27] + 100);
			units[0][3] = computeDefenseGrowth(classIndex, levelOffset, dex) + leader.stats[19] + scaleStat(classIndex, 6, weaponEffect[18]);
			units[0][3] += percentBonus(units[0][3], leader.stats[28] + 100);
			units[0][8] = computeGuardGrowth(classIndex, levelOffset, power) + leader.stats[20] + leader.stats[29] + weaponEffect[19];
			units[0][9] = computeEvadeGrowth(classIndex, levelOffset, dex) + leader.stats[21] + leader.stats[30] + weaponEffect[20];
			units[0][5] = computeCritGrowth(classIndex, levelOffset, dex) + leader.stats[22] + leader.stats[31] + weaponEffect[27];
			units[0][6] = computeCounterGrowth(classIndex, levelOffset, speed) + leader.stats[24] + leader.stats[33] + weaponEffect[22];
			units[0][7] = computeFirstStrikeGrowth(classIndex, levelOffset, speed) + leader.stats[25] + leader.stats[34] + weaponEffect[23];
			units[0][4] = computeSpeedGrowth(classIndex, levelOffset, speed);
			units[0][10] = GameData.growthTable[classIndex][29] + passiveEffect[24] + weaponEffect[24];
			units[0][11] = GameData.growthTable[classIndex][30] + passiveEffect[26] + weaponEffect[26];
			units[0][12] = GameData.growthTable[classIndex][27] + passiveEffect[21] + weaponEffect[21];
			units[0][13] = GameData.growthTable[classIndex][28] + passiveEffect[25] + weaponEffect[25];
			units[0][15] = 0;
			units[0][16] = 0;
			units[0][18] = 0;
			units[0][23] = 0;
			units[0][17] = leader.stats[61];
			units[0][19] = 10;
			units[0][2] = units[0][1];

			json.append("{id:'" + escapeQuoted(unitIds[0]) + "',");
			json.append("na:'" + escapeQuoted(unitNames[0]) + "',");
			json.append("yp:" + units[0][0] + ",");
			json.append("cl:" + units[0][28] + ",");
			json.append("lv:" + units[0][29] + ",");
			json.append("pw:" + units[0][25] + ",");
			json.append("dx:" + units[0][26] + ",");
			json.append("sp:" + units[0][27] + ",");
			json.append("hc:" + units[0][2] + ",");
			json.append("hm:" + units[0][1] + ",");
			json.append("wx:" + (units[0][17] + 1) + ",");
			json.append("td:" + units[0][19] + ",");
			json.append("vp:" + units[0][30] + ",");

			json.append("as:[");

			for (int iSkillCount = 0; iSkillCount < skillCount[0]; iSkillCount++) {
				json.append(GameData.skillTable[unitSkills[0][iSkillCount]][30]);

				if (iSkillCount < skillCount[0] - 1) {
					json.append(",");
				}
			}

			json.append("],ps:[");

			for (int p = 0; p < passiveCount[0]; p++) {
				json.append(GameData.passiveTable[unitPassives[0][p]][14]);

				if (p < passiveCount[0] - 1) {
					json.append(",");
				}
			}

			json.append("],eq:[[");

			if (units[0][20] >= 0) {
				json.append(GameData.weaponTable[units[0][20]][19]);
			}

			json.append("]]}");
		}

		// Separates the leader's record from the records that follow.
		json.append(",");

		//Append the other party members
		for (int w = 1; w < GameData.roles.length; w++) {
			if (GameData.roles[w].stats[71] > 0) {
				appendPlayerJson(w);
				json.append(",");
			} else {
				skippedPlayers++;
			}
		}

		//Append monster units
		for (int w = 0; w < monsterCount; w++) {
			appendMonsterJson(w);

			if (w < monsterCount - 1) {
				json.append(",");
			}
		}

		json.append("],");

		// Gauges are reset only once every slot is filled, so the threshold covers all units.
		updateTickThreshold();

		runBattle();

		json.append("d:");
		// Only a win writes 1; a loss or a draw writes 0.
		json.append(battleResult == 1 ? "1" : "0");
		json.append(",");
		json.append("e:[");

		appendAllUnitsJson();

		json.append("]");
		json.append("}");

		return json.toString();
	}
}
