/*
 * Turns task XML into Task objects. A static block first reads a parameter file that defines a
 * name, a class name and typed constructor parameters for each kind of filter, goal, reward ruler,
 * time filter and trigger action. loadTask then looks up each name used in a task element, splits
 * its comma-separated params and builds the object through ReflectUtil with those types. Each goal
 * is followed by a TaskReward assembled from its ruler elements, and each trigger collects its
 * time, repeat flag, optional time filter and actions.
 */
package com.sg.rallalin;

import com.sg.fenrato.Award;
import com.sg.fenrato.AwardManager;
import com.sg.dortaZo.config.ConfigManager;
import com.sg.dortaZo.config.impl.XMLDocumentConfig;
import com.sg.renmeto.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;

public class TaskConfig {

	/**
	 * Each registry maps a definition name to its Function; a name defined twice keeps the last
	 * entry because put overwrites.
	 */
	private static HashMap<String, Function> filters = new HashMap<String, Function>();
	private static HashMap<String, Function> goals = new HashMap<String, Function>();
	private static HashMap<String, Function> rulers = new HashMap<String, Function>();
	private static HashMap<String, Function> timeFilters = new HashMap<String, Function>();
	private static HashMap<String, Function> triggers = new HashMap<String, Function>();

	private static Element loadParamEe() {
		return ((XMLDocumentConfig) ConfigManager.load(ConfigManager.FileEnum.taskParam)).root;
	}

	static {
		// Runs once when the class initialises, so the five registries are filled before any
		// loadTask call. The parameter file needs all five sections, because getChild returns null
		// for a missing one.
		loadParams(loadParamEe());
	}

	private static void loadDefineParam(List<Element> list, HashMap<String, Function> map) {
		for (Element e : list) {
			Function f = new Function();
			f.name = e.getAttributeValue("name");
			f.className = e.getAttributeValue("class");
			for (Element pe : e.getChildren("param")) {
				String name = pe.getAttributeValue("name");
				String type = pe.getAttributeValue("type");
				f.params.add(new Param(name, type));
			}
			map.put(f.name, f);
		}
	}

	private static void loadParams(Element root) {
		loadDefineParam(root.getChild("filters").getChildren("filter"), filters);
		loadDefineParam(root.getChild("goals").getChildren("goal"), goals);
		loadDefineParam(root.getChild("rulers").getChildren("ruler"), rulers);
		loadDefineParam(root.getChild("timeFilters").getChildren("timeFilter"), timeFilters);
		loadDefineParam(root.getChild("triggers").getChildren("trigger"), triggers);
	}

	/**
	 * Returns tasks keyed by id. Attributes title, complete, count and resetProgress default to
	 * "", 0, -1 and false, and a count of -1 makes TaskProgressImpl accept without limit.
	 */
	Map<Integer, Task> loadTask(Element root) {
		Map<Integer, Task> tasks = new HashMap<Integer, Task>();

		for (Element sub : root.getChildren("task")) {
			int id = Integer.parseInt(sub.getAttributeValue("id"));
			String title = sub.getAttributeValue("title", "");
			int complete = Integer.parseInt(sub.getAttributeValue("complete", "0"));
			int count = Integer.parseInt(sub.getAttributeValue("count", "-1"));
			boolean resetProgress = Boolean.parseBoolean(sub.getAttributeValue("resetProgress", "false"));

			TaskProgress.TaskProgressImpl progress = new TaskProgress.TaskProgressImpl(id, count);
			Task task = new Task(id, title, complete, resetProgress, progress);

			for (Element listener : sub.getChildren("listener")) {
				task.addListener(listener.getAttributeValue("class"));
			}

			Element filters = sub.getChild("filters");
			if (filters != null) {
				TaskFilter taskFilter = getFilter(filters);
				task.setFilter(taskFilter);
			}

			List<Element> goalList = sub.getChildren("goal");
			for (Element goal_e : goalList) {

				String goalName = goal_e.getAttributeValue("name");
				String[] goalParameterString = goal_e.getAttributeValue("params").split(",");

				// The params attribute must be present and goalName must be defined in the goals
				// section, or the lookup yields null and getTypes fails.
				Function goalFun = goals.get(goalName);
				Class<?>[] goalTypes = goalFun.getTypes();
				TaskGoal taskGoal = (TaskGoal) ReflectUtil.creat(goalFun.className, goalTypes,
						ReflectUtil.getValues(goalTypes, goalParameterString));

				task.addGoal(taskGoal);

				// One TaskReward is added per goal, even when the goal has no ruler children,
				// which keeps rewards aligned with goals by index.
				TaskReward taskReward = new TaskReward();
				// rulers
				List<Element> rulerList = goal_e.getChildren("ruler");
				if (rulerList != null) {
					for (Element ruler_e : rulerList) {

						String rulerName = ruler_e.getAttributeValue("name");

						TaskReward.RewardRuler ruler;
						// A missing or empty name, or "default" in any case, selects the ruler
						// that accepts every session and reads no params.
						if (rulerName == null || rulerName.equals("") || rulerName.toLowerCase().equals("default")) {
							ruler = TaskReward.RewardRuler.defaultRuler;
						} else {
							String[] rulerParameters = ruler_e.getAttributeValue("params").split(",");
							Function fun = rulers.get(rulerName);
							Class<?>[] types = fun.getTypes();
							ruler = (TaskReward.RewardRuler) ReflectUtil.creat(fun.className, types,
									ReflectUtil.getValues(types, rulerParameters));
						}

						Award.MultiAward award = AwardManager.loadMultiAward(ruler_e);
						// Rulers are HashMap keys inside TaskReward, so adding the same ruler
						// instance again replaces its award; the shared default ruler can hold
						// only one award per goal.
						taskReward.addTaskRuler(ruler, award);
					}
				}

				task.addReward(taskReward);
			}

			List<Element> triggerList = sub.getChildren("trigger");
			for (Element trigger_e : triggerList) {
				TaskTrigger trigger = new TaskTrigger();
				String time = trigger_e.getAttributeValue("time");
				// parseBoolean(null) returns false, so repeat defaults to false when the attribute
				// is absent.
				boolean repeat = Boolean.parseBoolean(trigger_e.getAttributeValue("repeat"));
				trigger.setTime(time);
				trigger.setRepeat(repeat);

				Element timeFilter_e = trigger_e.getChild("timeFilter");
				if (timeFilter_e != null) {
					String name = timeFilter_e.getAttributeValue("name");
					String[] dateFilterParameters = timeFilter_e.getAttributeValue("params").split(",");

					Function fun = timeFilters.get(name);
					Class<?>[] types = fun.getTypes();
					TaskTrigger.TimeFilter timeFilter = (TaskTrigger.TimeFilter) ReflectUtil.creat(fun.className, types,
							ReflectUtil.getValues(types, dateFilterParameters));
					trigger.setDateFilters(timeFilter);
				}

				List<Element> nameList = trigger_e.getChildren("run");

				ArrayList<Runnable> runnables = new ArrayList<Runnable>();
				for (Element run_e : nameList) {
					String name = run_e.getAttributeValue("name");

					String[] parameters = run_e.getAttributeValue("params").split(",");

					Function fun = triggers.get(name);
					Class<?>[] types = fun.getTypes();

					Runnable r = (Runnable) ReflectUtil.creat(fun.className, types,
							ReflectUtil.getValues(types, parameters));
					runnables.add(r);
				}
				trigger.setRunnables(runnables);

				task.addTriggers(trigger);
			}

			// A duplicate id within one file aborts the whole load with an exception.
			if (tasks.containsKey(id)) {
				throw new RuntimeException("tasks.containsKey(id) : " + id);
			}

			tasks.put(id, task);
		}

		return tasks;
	}

	/**
	 * Holds one constructor parameter, with its type resolved by ReflectUtil.getClass when the
	 * definition is read.
	 */
	private static class Param {
		public String name;
		public Class<?> type;

		public Param(String name, String type) {
			this.name = name;
			this.type = ReflectUtil.getClass(type);
		}
	}

	private static class Function {
		public String name;
		public String className;
		public List<Param> params = new ArrayList<Param>();

		/**
		 * Keeps declaration order, which must match both the target constructor's parameters and
		 * the order of the comma-separated values.
		 */
		public Class<?>[] getTypes() {
			Class<?>[] types = new Class[params.size()];
			for (int i = 0; i < params.size(); i++) {
				types[i] = params.get(i).type;
			}

			return types;
		}
	}

	/**
	 * Type "or" in any case gives an OrTaskFilter, and anything else an AndTaskFilter. Nested
	 * filters elements recurse into a child group, and other element names are skipped. The type
	 * attribute must be present.
	 */
	private static TaskFilter getFilter(Element filters) {
		List<Element> el = filters.getChildren();

		TaskFilter.AndTaskFilter and = null;
		if (filters.getAttributeValue("type").toLowerCase().equals("or")) {
			and = new TaskFilter.OrTaskFilter();
		} else {
			and = new TaskFilter.AndTaskFilter();
		}

		for (int i = 0; i < el.size(); i++) {
			Element e = el.get(i);

			if (e.getName().equals("filters")) {
				and.addFilter(getFilter(e));
			} else if (e.getName().equals("filter")) {
				String filterName = e.getAttributeValue("name");
				String[] filterParameterString = e.getAttributeValue("params").split(",");

				Function fun = TaskConfig.filters.get(filterName);
				Class<?>[] types = fun.getTypes();

				TaskFilter filter = (TaskFilter) ReflectUtil.creat(fun.className, types,
						ReflectUtil.getValues(types, filterParameterString));
				and.addFilter(filter);
			}
		}

		return and;
	}
}
