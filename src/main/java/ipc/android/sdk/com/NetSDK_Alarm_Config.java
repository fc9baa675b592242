/*
 * Holds an alarm configuration as a tree of nested objects whose values are plain strings, and
 * converts it to and from the AlarmConfig XML documented on the class, using XStream and
 * hand-written converters. The five sections are input, motion detection, video loss, video cover
 * and storage full. The top-level converter opens one element per section in a fixed order and
 * passes each to that section's converter. Each section converter can also be used alone through
 * its own from…XML and get…XMLString pair. Every entry point first gives the inherited XStream
 * instance a converter and a root alias, plus a one-class permission when reading. clone copies
 * the whole tree level by level, so a copy can be edited apart from the original.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.security.NoTypePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * XML格式：
 * 
 *  	<AlarmConfig>
 *  		<InputAlarm>
 *  			<AlarmChannel Enable="false" PortIndex="0" ChannelType="1" TriggerType="1">
 *  				<EnableTimeList>
 *  					<Workday Day = "0">
 *  						<TimeSpan StartTime="00:00:00" EndTime="23:59:59"/>
 *  					</Workday>
 *  				</EnableTimeList>
 *  				<AlarmAction>
 *  					<AlarmOutputAction Enable="false" PortIndex="0" ChannelType="1" TriggerType="1" Duration="10"/>
 *  					<PTZAction Enable="false"  ActionType="1">
 *  						<PositionLoop Interval = "10" Duration = "10">
 *  							<PTZPosition PositionIndex="1"/>
 *  						</PositionLoop>
 *  					</PTZAction>
 *  				</AlarmAction>
 *  			</AlarmChannel>
 *  		</InputAlarm>
 *  		<MotionDetectAlarm Enable="true" BlockCount="8192" BlockConfig="1B···1S" Sensitivity="50" AlarmThreshold="500" DayNightSwitch="true" NightSensitivity="50" NightAlarmThreshold="500" NightStartTime="00:00:00" NightEndTime="23:59:59">
 *                <EnableTimeList>
 *                    <Workday Day = "0">
 *                    	  <TimeSpan StartTime="00:00:00" EndTime="23:59:59"/>
 *                    </Workday>
 *                </EnableTimeList>
 *                <AlarmAction>
 *                    <AlarmOutputAction Enable="false" PortIndex="15" ChannelType="1" TriggerType="1" Duration="10"/>
 *                    <PTZAction Enable="false"  ActionType="1">
 *                        <PositionWalk Interval="10" WalkCount="10">
 *                            <PTZPosition PositionIndex="1"/>
 *                        </PositionWalk>
 *                    </PTZAction>
 *                </AlarmAction>
 *            </MotionDetectAlarm>
 *            <VideoLostAlarm Enable="false">
 *                <EnableTimeList>
 *                    <Workday Day = "0">
 *                    	  <TimeSpan StartTime="00:00:00" EndTime="23:59:59"/>
 *                    </Workday>
 *                </EnableTimeList>
 *                <AlarmAction>
 *                    <AlarmOutputAction Enable="false" PortIndex="28" ChannelType="1" TriggerType="1" Duration="10"/>
 *                </AlarmAction>
 *            </VideoLostAlarm>
 *            <VideoCoverAlarm Enable="false">
 *            	<EnableTimeList>
 *                    <Workday Day = "0">
 *                    	  <TimeSpan StartTime="00:00:00" EndTime="23:59:59"/>
 *                    </Workday>
 *                </EnableTimeList>
 *                <AlarmAction>
 *                    <AlarmOutputAction Enable="false" PortIndex="0" ChannelType="1" TriggerType="1" Duration="10"/>
 *                </AlarmAction>
 *            </VideoCoverAlarm>
 *            <StorageFullAlarm Enable="false" Threshold="255">
 *               <AlarmAction>
 *                    <AlarmOutputAction Enable="false" PortIndex="28" ChannelType="1" TriggerType="1" Duration="10"/>
 *               </AlarmAction>
 *            </StorageFullAlarm>
 *        </AlarmConfig>
 */
public class NetSDK_Alarm_Config extends AbstractDataSerialBase implements Cloneable{
	/**
	 * Each section starts as a new instance whose strings are empty, so marshal works on a freshly
	 * built config without null checks. Unmarshal replaces these references with parsed instances,
	 * or with null when a section element is not where it is expected.
	 */
	public InputAlarm inputAlarm = new InputAlarm();
	public MotionDetectAlarm   motionDetectAlarm  = new MotionDetectAlarm();
	public VideoLostAlarm videoLostAlarm = new VideoLostAlarm();
	public VideoCoverAlarm videoCoverAlarm = new VideoCoverAlarm();
	public StorageFullAlarm storageFullAlarm = new StorageFullAlarm();
	
	/**
	 * Wraps a single AlarmChannel. The converter reads only the first child of the InputAlarm
	 * element, so the model can never hold more than one channel.
	 */
	public class InputAlarm implements Cloneable{
		public AlarmChannel alarmChannel = new AlarmChannel();
		
		/**
		 * Object.clone copies fields shallowly, so the channel is cloned explicitly. Being an
		 * inner-class instance, the copy still refers to the same enclosing config as the
		 * original.
		 */
		protected Object clone() throws CloneNotSupportedException {
			InputAlarm clone = (InputAlarm)super.clone();
			clone.alarmChannel = (AlarmChannel)this.alarmChannel.clone();
			return clone;
		}
		
		public class AlarmChannel implements Cloneable{
			/**
			 * Attribute values are kept as the raw attribute text. For example, Enable="false"
			 * stays the string "false". Nothing here parses, range-checks or converts these
			 * values.
			 */
			public String PortIndex = "" ;
			public String ChannelType = "" ;
			public String TriggerType = "" ;
			public String Enable = "" ;
			
			/**
			 * Never null after construction. The converter appends parsed days to this existing
			 * list instead of replacing it, so parsing into a used instance would add to what is
			 * already there.
			 */
			public EnableTimeList enableTimeList = new EnableTimeList();
			public AlarmAction alarmAction = new AlarmAction();
			
			protected Object clone() throws CloneNotSupportedException {
				AlarmChannel clone = (AlarmChannel)super.clone();
				clone.enableTimeList = (EnableTimeList)this.enableTimeList.clone();
				clone.alarmAction = (AlarmAction)this.alarmAction.clone();
				return clone;
			}
			
			/**
			 * Days are kept in document order, and each Workday holds its own TimeSpan list. This
			 * gives the two-level Workday and TimeSpan nesting of the XML.
			 */
			public class EnableTimeList implements Cloneable{
				public List<Workday> workdays = new ArrayList<Workday>();
				
				public class Workday implements Cloneable{
					/**
					 * Starts null, unlike the empty-string fields elsewhere, until the converter
					 * sets it from the Day attribute.
					 */
					public String Day;
					public List<TimeSpan> timeSpans = new ArrayList<TimeSpan>();
					
					public class TimeSpan implements Cloneable{
						public String StartTime = "" ;
						public String EndTime  = "";
						
						protected Object clone() throws CloneNotSupportedException {
							return super.clone();
						}
					}
					
					/**
					 * A new list is built instead of sharing the original's, so each TimeSpan is
					 * copied too. With only the shallow copy, both configs would hold and change
					 * the same span objects.
					 */
					protected Object clone() throws CloneNotSupportedException {
						Workday clone = (Workday)super.clone();
						clone.timeSpans = new ArrayList<TimeSpan>();
						for(TimeSpan item : this.timeSpans){
						    clone.timeSpans.add((TimeSpan)item.clone());
						}
						return clone;
					}
				}
				
				
				/**
				 * Rebuilds the day list from cloned days. Each cloned day in turn rebuilds its
				 * span list, so no list or element is shared between original and copy.
				 */
				protected Object clone() throws CloneNotSupportedException {
					EnableTimeList clone = (EnableTimeList)super.clone();
					clone.workdays = new ArrayList<Workday>();
					for(Workday item : this.workdays){
						clone.workdays.add((Workday)item.clone());
					}
					return clone;
				}
			}
			
			/**
			 * Both actions always exist in this model. The input-alarm converter writes both, and
			 * when reading it expects AlarmOutputAction first and PTZAction second.
			 */
			public class AlarmAction implements Cloneable{
				public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
				public PTZAction ptzAction = new PTZAction();
				
				
				protected Object clone() throws CloneNotSupportedException {
					AlarmAction clone = (AlarmAction)super.clone();
					clone.alarmOutputAction = (AlarmOutputAction)this.alarmOutputAction.clone();
					clone.ptzAction = (PTZAction)this.ptzAction.clone();
					return clone;
				}
				
				public class AlarmOutputAction implements Cloneable{
					public String Enable = "" ;
					public String PortIndex  = "";
					public String ChannelType  = "";
					public String TriggerType  = "";
					public String Duration  = "";
					
					protected Object clone() throws CloneNotSupportedException {
						return super.clone();
					}
				}
				
				public class PTZAction implements Cloneable{
					public String Enable = "" ;
					public String ActionType  = "";
					
					/**
					 * Input alarms use a PositionLoop with Interval and Duration, while motion
					 * detection uses a PositionWalk with Interval and WalkCount. They are separate
					 * classes written under separate element names.
					 */
					public PositionLoop positionLoop = new PositionLoop();
					
					protected Object clone() throws CloneNotSupportedException {
						PTZAction clone = (PTZAction)super.clone();
						clone.positionLoop = (PositionLoop)this.positionLoop.clone();
						return clone;
					}
					
					public class PositionLoop implements Cloneable{
						public String Interval = "" ;
						public String Duration  = "";
						/**
						 * Positions keep document order. Marshal writes them back in the same
						 * order, one PTZPosition element each.
						 */
						public List<PTZPosition> ptzPositions = new ArrayList<PTZPosition>();
						
						public class PTZPosition implements Cloneable{
							public String PositionIndex;
							
							protected Object clone() throws CloneNotSupportedException {
								return super.clone();
							}
						}
						
						/**
						 * Rebuilds the position list from cloned entries, so editing a position in
						 * the copy leaves the original list untouched.
						 */
						protected Object clone() throws CloneNotSupportedException {
							PositionLoop clone = (PositionLoop)super.clone();
							clone.ptzPositions = new ArrayList<PTZPosition>();
							for(PTZPosition item : this.ptzPositions){
								clone.ptzPositions.add((PTZPosition)item.clone());
							}
							return clone;
						}
					}
				}
			}
			
		}
		
	}
	
	
	/**
	 * Its settings are attributes of its own element. The converter adds them to whichever node is
	 * currently open, so whoever calls marshal must already have started the MotionDetectAlarm
	 * element.
	 */
	public class MotionDetectAlarm implements Cloneable{
		public String Enable = "" ;
		public String BlockCount  = "";
		/**
		 * Kept exactly as the attribute string read from or written to the XML. Its content is not
		 * interpreted anywhere in this class.
		 */
		public String BlockConfig  = "";
		public String Sensitivity  = "";
		public String AlarmThreshold  = "";
		public String DayNightSwitch  = "";
		public String NightSensitivity  = "";
		public String NightAlarmThreshold  = "";
		public String NightStartTime  = "";
		public String NightEndTime = "";
		
		/**
		 * Shares nothing with InputAlarm's time list. Each section declares its own nested types
		 * with the same shape, and these types cannot be swapped for one another.
		 */
		public EnableTimeList enableTimeList = new EnableTimeList();
		public AlarmAction alarmAction = new AlarmAction();
		
		protected Object clone() throws CloneNotSupportedException {
			MotionDetectAlarm clone = (MotionDetectAlarm)super.clone();
			clone.enableTimeList = (EnableTimeList)this.enableTimeList.clone();
			clone.alarmAction = (AlarmAction)this.alarmAction.clone();
			return clone;
		}
		
		/**
		 * Same structure as the input alarm's list but a distinct type. Moving days between
		 * sections means copying their fields, not the objects.
		 */
		public class EnableTimeList implements Cloneable{
			public List<Workday> workdays = new ArrayList<Workday>();
			
			public class Workday implements Cloneable{
				public String Day = "";
				public List<TimeSpan> timeSpans = new ArrayList<TimeSpan>();
				
				public class TimeSpan implements Cloneable{
					public String StartTime = "";
					public String EndTime = "";
					
					protected Object clone() throws CloneNotSupportedException {
						return super.clone();
					}
				}
				
				/**
				 * Copies each TimeSpan into a new list so the clone's spans can be changed on
				 * their own.
				 */
				protected Object clone() throws CloneNotSupportedException {
					Workday clone = (Workday)super.clone();
					clone.timeSpans = new ArrayList<TimeSpan>();
					for(TimeSpan item : this.timeSpans){
						clone.timeSpans.add((TimeSpan)item.clone());
					}
					return clone;
				}
			}
			
			/**
			 * Rebuilds the day list from cloned days for the same reason as the spans below them.
			 */
			protected Object clone() throws CloneNotSupportedException {
				EnableTimeList clone = (EnableTimeList)super.clone();
				clone.workdays = new ArrayList<Workday>();
				for(Workday item : this.workdays){
					clone.workdays.add((Workday)item.clone());
				}
				return clone;
			}
		}
		
		/**
		 * Unlike in the input alarm, the PTZ part is optional when reading. The marshal side skips
		 * it only when ptzAction has been set to null.
		 */
		public class AlarmAction implements Cloneable{
			public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
			public PTZAction ptzAction = new PTZAction();

			protected Object clone() throws CloneNotSupportedException {
				AlarmAction clone = (AlarmAction)super.clone();
				clone.alarmOutputAction = (AlarmOutputAction)this.alarmOutputAction.clone();
				clone.ptzAction = (PTZAction)this.ptzAction.clone();
				return clone;
			}
			
			public class AlarmOutputAction implements Cloneable{
				public String Enable = "" ;
				public String PortIndex  = "";
				public String ChannelType  = "";
				public String TriggerType  = "";
				public String Duration = "";
				
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
			}
			
			public class PTZAction implements Cloneable{
				public String Enable = "";
				public String ActionType = "";
				/**
				 * Holds the walk settings that marshal writes under a PositionWalk element.
				 */
				public PositionWalk positionWalk = new PositionWalk();

				protected Object clone() throws CloneNotSupportedException {
					PTZAction clone = (PTZAction)super.clone();
					clone.positionWalk = (PositionWalk)this.positionWalk.clone();
					return clone;
				}
				
				public class PositionWalk implements Cloneable{
					public String Interval = "";
					public String WalkCount = "";
					/**
					 * Positions in document order, each written back as one PTZPosition element.
					 */
					public List<PTZPosition> ptzPositions = new ArrayList<PTZPosition>();
					
					public class PTZPosition implements Cloneable{
						public String PositionIndex;
						
						protected Object clone() throws CloneNotSupportedException {
							return super.clone();
						}
					}
					
					/**
					 * Copies each position into a new list so the clone does not share entries
					 * with the original.
					 */
					protected Object clone() throws CloneNotSupportedException {
						PositionWalk clone = (PositionWalk)super.clone();
						clone.ptzPositions = new ArrayList<PTZPosition>();
						for(PTZPosition item : this.ptzPositions){
							clone.ptzPositions.add((PTZPosition)item.clone());
						}
						return clone;
					}
				}
			}
		}
	}
	
	/**
	 * Only the Enable flag and one output action are stored. Its time-list type has no fields, so
	 * spans in the XML are read past without being kept, and on output the list is always an empty
	 * element.
	 */
	public class VideoLostAlarm implements Cloneable{
		public String Enable = "";
		public EnableTimeList enableTimeList = new EnableTimeList();
		public AlarmAction alarmAction = new AlarmAction();
		
		protected Object clone() throws CloneNotSupportedException {
			VideoLostAlarm clone = (VideoLostAlarm)super.clone();
			clone.enableTimeList = (EnableTimeList)this.enableTimeList.clone();
			clone.alarmAction = (AlarmAction)this.alarmAction.clone();
			return clone;
		}
		
		/**
		 * Holds no data, so the shallow copy made by Object.clone is already complete.
		 */
		public class EnableTimeList implements Cloneable{
			
			protected Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
		}
		
		/**
		 * Carries only an output action; this section never reads or writes a PTZ action.
		 */
		public class AlarmAction implements Cloneable{
			public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();

			protected Object clone() throws CloneNotSupportedException {
				AlarmAction clone = (AlarmAction)super.clone();
				clone.alarmOutputAction = (AlarmOutputAction)this.alarmOutputAction.clone();
				return clone;
			}
			
			public class AlarmOutputAction implements Cloneable{
				public String Enable = "" ;
				public String PortIndex  = "";
				public String ChannelType  = "";
				public String TriggerType  = "";
				public String Duration = "";
				
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
			}
		}
		
	}
	
	/**
	 * Same shape as VideoLostAlarm: an Enable flag, a time list that stores nothing, and one
	 * output action.
	 */
	public class VideoCoverAlarm implements Cloneable{
		public String Enable = "";
		public EnableTimeList enableTimeList = new EnableTimeList();
		public AlarmAction alarmAction = new AlarmAction();
		
		protected Object clone() throws CloneNotSupportedException {
			VideoCoverAlarm clone = (VideoCoverAlarm)super.clone();
			clone.enableTimeList = (EnableTimeList)this.enableTimeList.clone();
			clone.alarmAction = (AlarmAction)this.alarmAction.clone();
			return clone;
		}
		
		/**
		 * Holds no data, so the shallow copy made by Object.clone is already complete.
		 */
		public class EnableTimeList implements Cloneable{
			
			protected Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
		}
		
		public class AlarmAction implements Cloneable{
			public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
			
			protected Object clone() throws CloneNotSupportedException {
				AlarmAction clone = (AlarmAction)super.clone();
				clone.alarmOutputAction = (AlarmOutputAction)this.alarmOutputAction.clone();
				return clone;
			}
			
			public class AlarmOutputAction implements Cloneable{
				public String Enable = "" ;
				public String PortIndex  = "";
				public String ChannelType  = "";
				public String TriggerType  = "";
				public String Duration = "";
				
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
			}
		}
		
	}
	
	/**
	 * Has no time list. Its element carries the Enable and Threshold attributes and one
	 * AlarmAction child.
	 */
	public class StorageFullAlarm implements Cloneable{
		public String Enable = "";
		public String Threshold = "";
		public AlarmAction alarmAction = new AlarmAction();
		
		protected Object clone() throws CloneNotSupportedException {
			StorageFullAlarm clone = (StorageFullAlarm)super.clone();
			clone.alarmAction = (AlarmAction)this.alarmAction.clone();
			return clone;
		}
		
		/**
		 * Holds only the output action written under this section's AlarmAction element.
		 */
		public class AlarmAction implements Cloneable{
			public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();

			protected Object clone() throws CloneNotSupportedException {
				AlarmAction clone = (AlarmAction)super.clone();
				clone.alarmOutputAction = (AlarmOutputAction)this.alarmOutputAction.clone();
				return clone;
			}
			
			public class AlarmOutputAction implements Cloneable{
				public String Enable = "" ;
				public String PortIndex  = "";
				public String ChannelType  = "";
				public String TriggerType  = "";
				public String Duration = "";
				
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
			}
		}
		
	}
	
	
	/**
	 * Public, and throws no checked exception. Each section is copied in turn. If any level throws
	 * CloneNotSupportedException, the stack trace is printed and null is returned, so callers must
	 * check the result for null.
	 */
	@Override
	public Object clone() {
		NetSDK_Alarm_Config clone = null;
		try {
			clone = (NetSDK_Alarm_Config)super.clone();
			clone.inputAlarm = (InputAlarm)this.inputAlarm.clone();
			clone.motionDetectAlarm = (MotionDetectAlarm)this.motionDetectAlarm.clone();
			clone.videoLostAlarm = (VideoLostAlarm)this.videoLostAlarm.clone();
			clone.videoCoverAlarm = (VideoCoverAlarm)this.videoCoverAlarm.clone();
			clone.storageFullAlarm = (StorageFullAlarm)this.storageFullAlarm.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			clone = null;
		}
		return clone;
	}


	/**
	 * Handles the root AlarmConfig element. It writes no attributes of its own and delegates each
	 * section to a fresh section converter.
	 */
	class AlarmConfigConverter implements Converter {
		@Override
		public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
			// Matches the exact class only, so a subclass of the config would not be handled by
			// this converter.
			return clazz.equals(NetSDK_Alarm_Config.class);
		}

		@Override
		public void marshal(Object arg0, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			// XStream has already opened the root element, named AlarmConfig by the alias set in
			// toXMLString. The section converters write into the current node and do not start
			// their own, so this method opens and closes each section element around every
			// delegate call.
			NetSDK_Alarm_Config config = (NetSDK_Alarm_Config)arg0;
			
			// Sections are written in the same fixed order that unmarshal expects when reading
			// them back by position.
			writer.startNode("InputAlarm");
			InputAlarmConverter inputAlarmConverter = new InputAlarmConverter();
			inputAlarmConverter.marshal(config.inputAlarm, writer, context);
			writer.endNode();
			
			writer.startNode("MotionDetectAlarm");
			MotionDetectAlarmConverter motionDetectAlarmConverter = new MotionDetectAlarmConverter();
			motionDetectAlarmConverter.marshal(config.motionDetectAlarm, writer, context);
			writer.endNode();
			
			writer.startNode("VideoLostAlarm");
			VideoLostAlarmConverter videoLostAlarmConverter = new VideoLostAlarmConverter();
			videoLostAlarmConverter.marshal(config.videoLostAlarm, writer, context);
			writer.endNode();
			
			writer.startNode("VideoCoverAlarm");
			VideoCoverAlarmConverter videoCoverAlarmConverter = new VideoCoverAlarmConverter();
			videoCoverAlarmConverter.marshal(config.videoCoverAlarm, writer, context);
			writer.endNode();
			
			writer.startNode("StorageFullAlarm");
			StorageFullAlarmConverter storageFullAlarmConverter = new StorageFullAlarmConverter();
			storageFullAlarmConverter.marshal(config.storageFullAlarm, writer, context);
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			// A new config is built here, and each of its five fields is then overwritten by the
			// matching section converter's result.
			NetSDK_Alarm_Config config = new NetSDK_Alarm_Config();
			
			// Children are read strictly by position: the first must be InputAlarm, the second
			// MotionDetectAlarm, and so on. A section converter that finds another element name
			// returns null, and that null is stored. For example, if the first child is
			// MotionDetectAlarm, inputAlarm becomes null, and the second child is still handed to
			// the motion converter.
			reader.moveDown();
			InputAlarmConverter inputAlarmConverter = new InputAlarmConverter();
			config.inputAlarm = (InputAlarm)inputAlarmConverter.unmarshal(reader, context);
			// Each moveUp returns to AlarmConfig, so the next moveDown lands on the following
			// sibling. Without it, the next read would descend into the section just read.
			reader.moveUp();
			
			reader.moveDown();
			MotionDetectAlarmConverter motionDetectAlarmConverter = new MotionDetectAlarmConverter();
			config.motionDetectAlarm = (MotionDetectAlarm)motionDetectAlarmConverter.unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			VideoLostAlarmConverter  videoLostAlarmConverter = new VideoLostAlarmConverter();
			config.videoLostAlarm = (VideoLostAlarm)videoLostAlarmConverter.unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			VideoCoverAlarmConverter videoCoverAlarmConverter = new VideoCoverAlarmConverter();
			config.videoCoverAlarm = (VideoCoverAlarm)videoCoverAlarmConverter.unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			StorageFullAlarmConverter storageFullAlarmConverter = new StorageFullAlarmConverter();
			config.storageFullAlarm = (StorageFullAlarm) storageFullAlarmConverter.unmarshal(reader, context);
			reader.moveUp();
			
			return config;
		}
		
	}
	
	class InputAlarmConverter implements Converter{

		@Override
		public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
			// Matches the exact InputAlarm class only.
			return clazz.equals(InputAlarm.class);
		}

		@Override
		public void marshal(Object arg0, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			InputAlarm config = (InputAlarm)arg0;
			// Unlike the other section converters, this one puts no attributes on the section
			// node. All of its data sits on the AlarmChannel child opened here.
			writer.startNode("AlarmChannel");
			writer.addAttribute("PortIndex", config.alarmChannel.PortIndex);
			writer.addAttribute("ChannelType", config.alarmChannel.ChannelType);
			writer.addAttribute("TriggerType", config.alarmChannel.TriggerType);
			writer.addAttribute("Enable", config.alarmChannel.Enable);
			
			// EnableTimeList is written even when it has no days. Each day becomes a Workday
			// element with one TimeSpan child per span, so one day with two spans gives a Workday
			// holding two TimeSpan elements.
			writer.startNode("EnableTimeList");
			for(InputAlarm.AlarmChannel.EnableTimeList.Workday  workday: config.alarmChannel.enableTimeList.workdays){
				writer.startNode("Workday");
				writer.addAttribute("Day", workday.Day);
				for(InputAlarm.AlarmChannel.EnableTimeList.Workday.TimeSpan timeSpan: workday.timeSpans){
					writer.startNode("TimeSpan");
					writer.addAttribute("StartTime", timeSpan.StartTime);
					writer.addAttribute("EndTime", timeSpan.EndTime);
					writer.endNode();
				}
				writer.endNode();
			}
			writer.endNode();
			
			writer.startNode("AlarmAction");
			writer.startNode("AlarmOutputAction");
			writer.addAttribute("Enable", config.alarmChannel.alarmAction.alarmOutputAction.Enable);
			writer.addAttribute("PortIndex", config.alarmChannel.alarmAction.alarmOutputAction.PortIndex);
			writer.addAttribute("ChannelType", config.alarmChannel.alarmAction.alarmOutputAction.ChannelType);
			writer.addAttribute("TriggerType", config.alarmChannel.alarmAction.alarmOutputAction.TriggerType);
			writer.addAttribute("Duration", config.alarmChannel.alarmAction.alarmOutputAction.Duration);
			writer.endNode();
			
			// PTZAction and its PositionLoop are always written, even with empty attribute values
			// and no positions.
			writer.startNode("PTZAction");
			writer.addAttribute("Enable", config.alarmChannel.alarmAction.ptzAction.Enable);
			writer.addAttribute("ActionType", config.alarmChannel.alarmAction.ptzAction.ActionType);
			
			writer.startNode("PositionLoop");
			writer.addAttribute("Interval", config.alarmChannel.alarmAction.ptzAction.positionLoop.Interval);
			writer.addAttribute("Duration", config.alarmChannel.alarmAction.ptzAction.positionLoop.Duration);
			for(InputAlarm.AlarmChannel.AlarmAction.PTZAction.PositionLoop.PTZPosition ptzPosition : config.alarmChannel.alarmAction.ptzAction.positionLoop.ptzPositions){
				writer.startNode("PTZPosition");
				writer.addAttribute("PositionIndex", ptzPosition.PositionIndex);
				writer.endNode();
			}
			writer.endNode();
			
			// These three calls close PTZAction, AlarmAction and AlarmChannel. The InputAlarm node
			// stays open, to be closed by whoever opened it: the root converter or XStream.
			writer.endNode();
			
			writer.endNode();
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			// The reader must be on the InputAlarm element. For any other name, the method returns
			// null without moving the reader, which keeps the caller's moveDown and moveUp pair
			// balanced.
			InputAlarm alarm = new InputAlarm();
			
			if(!reader.getNodeName().equals("InputAlarm")){
				alarm = null;
			}else{
				// Only the first child is read, and it must be named AlarmChannel. Any further
				// children are never visited, because the final moveUp returns straight to
				// InputAlarm.
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmChannel")){
					alarm.alarmChannel.PortIndex = reader.getAttribute("PortIndex");
					alarm.alarmChannel.ChannelType = reader.getAttribute("ChannelType");
					alarm.alarmChannel.TriggerType = reader.getAttribute("TriggerType");
					alarm.alarmChannel.Enable = reader.getAttribute("Enable");
					

					// Inside AlarmChannel the children are read by position: first the
					// EnableTimeList slot, then the AlarmAction slot. A first child with another
					// name is entered and left unread, and the second child is still treated as
					// AlarmAction.
					reader.moveDown();
					if(reader.getNodeName().equals("EnableTimeList")){
						// Children other than Workday are entered and left without effect, which
						// still advances the loop to the next sibling.
						while(reader.hasMoreChildren()){
							reader.moveDown();				
							if(reader.getNodeName().equals("Workday")){
								// The qualified new binds the Workday to this alarm's
								// EnableTimeList instance, as creating an inner-class object
								// requires. The day is appended only after all of its spans are
								// read.
								InputAlarm.AlarmChannel.EnableTimeList.Workday day = alarm.alarmChannel.enableTimeList.new Workday();				
								day.Day = reader.getAttribute("Day");
								while(reader.hasMoreChildren()){
									reader.moveDown();
									if(reader.getNodeName().equals("TimeSpan")){
										InputAlarm.AlarmChannel.EnableTimeList.Workday.TimeSpan timeSpan = day.new TimeSpan();
										timeSpan.StartTime = reader.getAttribute("StartTime");
										timeSpan.EndTime = reader.getAttribute("EndTime");
										day.timeSpans.add(timeSpan);
									}
									reader.moveUp();
								}
								alarm.alarmChannel.enableTimeList.workdays.add(day);
							}
							reader.moveUp();
						}
					}
					reader.moveUp();
					
					
					reader.moveDown();
					if(reader.getNodeName().equals("AlarmAction")){
						
						// Within AlarmAction, the first child is read as AlarmOutputAction and the
						// second as PTZAction, matching the order marshal writes them.
						reader.moveDown();
						if(reader.getNodeName().equals("AlarmOutputAction")){
							alarm.alarmChannel.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
							alarm.alarmChannel.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
							alarm.alarmChannel.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
							alarm.alarmChannel.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
							alarm.alarmChannel.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
						}
						reader.moveUp();

						reader.moveDown();
						if(reader.getNodeName().equals("PTZAction")){
							alarm.alarmChannel.alarmAction.ptzAction.Enable = reader.getAttribute("Enable");
							alarm.alarmChannel.alarmAction.ptzAction.ActionType = reader.getAttribute("ActionType");
							
							// PositionLoop is expected as the first child of PTZAction.
							reader.moveDown();
							if(reader.getNodeName().equals("PositionLoop")){
								alarm.alarmChannel.alarmAction.ptzAction.positionLoop.Interval = reader.getAttribute("Interval");
								alarm.alarmChannel.alarmAction.ptzAction.positionLoop.Duration = reader.getAttribute("Duration");

								// Every child of PositionLoop adds one PTZPosition in document
								// order, so three position elements give a list of three entries.
								while(reader.hasMoreChildren()){
									reader.moveDown();	
									InputAlarm.AlarmChannel.AlarmAction.PTZAction.PositionLoop.PTZPosition ptzPosition = alarm.alarmChannel.alarmAction.ptzAction.positionLoop.new PTZPosition();
									ptzPosition.PositionIndex = reader.getAttribute("PositionIndex");
									alarm.alarmChannel.alarmAction.ptzAction.positionLoop.ptzPositions.add(ptzPosition);
									reader.moveUp();
								}
							}
							// Each moveUp matches the moveDown that opened its level. Together
							// they climb from PositionLoop back up, so the method ends on the
							// InputAlarm node it started on.
							reader.moveUp();
						}
						reader.moveUp();
					}
					reader.moveUp();
					
				}
				reader.moveUp();
			}
			return alarm;
		}
		
	}
	
	
	class MotionDetectAlarmConverter implements Converter{

		@Override
		public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
			// Matches the exact MotionDetectAlarm class only.
			return clazz.equals(MotionDetectAlarm.class);
		}

		@Override
		public void marshal(Object arg0, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			MotionDetectAlarm config = (MotionDetectAlarm)arg0;
			
			// These attributes go on the node already open, so they are added before the first
			// startNode below, while that node is still the current element.
			writer.addAttribute("Enable", config.Enable);
			writer.addAttribute("BlockCount", config.BlockCount);
			writer.addAttribute("BlockConfig", config.BlockConfig);
			writer.addAttribute("Sensitivity", config.Sensitivity);
			writer.addAttribute("AlarmThreshold", config.AlarmThreshold);
			writer.addAttribute("DayNightSwitch", config.DayNightSwitch);
			writer.addAttribute("NightSensitivity", config.NightSensitivity);
			writer.addAttribute("NightAlarmThreshold", config.NightAlarmThreshold);
			writer.addAttribute("NightStartTime", config.NightStartTime);
			writer.addAttribute("NightEndTime", config.NightEndTime);
			
			// Written the same way as the input alarm's list: one Workday per day and one TimeSpan
			// per span, inside an EnableTimeList that is present even when empty.
			writer.startNode("EnableTimeList");
			for(MotionDetectAlarm.EnableTimeList.Workday  workday: config.enableTimeList.workdays){
				writer.startNode("Workday");
				writer.addAttribute("Day", workday.Day);
				for(MotionDetectAlarm.EnableTimeList.Workday.TimeSpan timeSpan: workday.timeSpans){
					writer.startNode("TimeSpan");
					writer.addAttribute("StartTime", timeSpan.StartTime);
					writer.addAttribute("EndTime", timeSpan.EndTime);
					writer.endNode();
				}
				writer.endNode();
			}
			
			writer.endNode();
			
			// The null checks let a caller leave out the whole action, or only its PTZ part, from
			// the output. With the default instances, both are always present and written.
			if(config.alarmAction != null){
				writer.startNode("AlarmAction");
				writer.startNode("AlarmOutputAction");
				writer.addAttribute("Enable", config.alarmAction.alarmOutputAction.Enable);
				writer.addAttribute("PortIndex", config.alarmAction.alarmOutputAction.PortIndex);
				writer.addAttribute("ChannelType", config.alarmAction.alarmOutputAction.ChannelType);
				writer.addAttribute("TriggerType", config.alarmAction.alarmOutputAction.TriggerType);
				writer.addAttribute("Duration", config.alarmAction.alarmOutputAction.Duration);
				writer.endNode();
				
				if(config.alarmAction.ptzAction != null){
					writer.startNode("PTZAction");
					writer.addAttribute("Enable", config.alarmAction.ptzAction.Enable);
					writer.addAttribute("ActionType", config.alarmAction.ptzAction.ActionType);
					
					// Motion detection writes a PositionWalk, with Interval and WalkCount, where
					// the input alarm writes a PositionLoop.
					writer.startNode("PositionWalk");
					writer.addAttribute("Interval", config.alarmAction.ptzAction.positionWalk.Interval);
					writer.addAttribute("WalkCount", config.alarmAction.ptzAction.positionWalk.WalkCount);
					for(MotionDetectAlarm.AlarmAction.PTZAction.PositionWalk.PTZPosition ptzPosition : config.alarmAction.ptzAction.positionWalk.ptzPositions){
						writer.startNode("PTZPosition");
						writer.addAttribute("PositionIndex", ptzPosition.PositionIndex);
						writer.endNode();
					}
					// These calls close PositionWalk and then PTZAction. The AlarmAction close
					// follows outside the PTZ check, so the nesting stays balanced either way.
					writer.endNode();
					writer.endNode();
				}
				writer.endNode();
			}
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			MotionDetectAlarm alarm = new MotionDetectAlarm();
			
			// Returns null without moving the reader when the current element has another name, as
			// the other section converters do.
			if(!reader.getNodeName().equals("MotionDetectAlarm")){
				alarm = null;
			}else{
				alarm.Enable = reader.getAttribute("Enable");
				alarm.BlockCount = reader.getAttribute("BlockCount");
				alarm.BlockConfig = reader.getAttribute("BlockConfig");
				alarm.Sensitivity = reader.getAttribute("Sensitivity");
				alarm.AlarmThreshold = reader.getAttribute("AlarmThreshold");
				alarm.DayNightSwitch = reader.getAttribute("DayNightSwitch");
				alarm.NightSensitivity = reader.getAttribute("NightSensitivity");
				alarm.NightAlarmThreshold = reader.getAttribute("NightAlarmThreshold");
				alarm.NightStartTime = reader.getAttribute("NightStartTime");
				alarm.NightEndTime = reader.getAttribute("NightEndTime");
				
				// Children are read by position: the first is taken as the EnableTimeList slot and
				// the second as the AlarmAction slot.
				reader.moveDown();
				if(reader.getNodeName().equals("EnableTimeList")){
					while(reader.hasMoreChildren()){
						reader.moveDown();				
						if(reader.getNodeName().equals("Workday")){
							// The qualified new binds each day to this alarm's time list. Each
							// span is likewise bound to its day before being appended.
							MotionDetectAlarm.EnableTimeList.Workday day =  alarm.enableTimeList.new Workday();
							day.Day = reader.getAttribute("Day");
							while(reader.hasMoreChildren()){
								reader.moveDown();
								if(reader.getNodeName().equals("TimeSpan")){
									MotionDetectAlarm.EnableTimeList.Workday.TimeSpan timeSpan = day.new TimeSpan();
									timeSpan.StartTime = reader.getAttribute("StartTime");
									timeSpan.EndTime = reader.getAttribute("EndTime");
									day.timeSpans.add(timeSpan);
								}
								reader.moveUp();
							}
							alarm.enableTimeList.workdays.add(day);
						}
						reader.moveUp();
					}
				}
				reader.moveUp();
				
				
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmAction")){
					
					// The first child of AlarmAction is taken as AlarmOutputAction. The moveUp
					// that follows makes room for the optional PTZ check on the next sibling.
					reader.moveDown();
					if(reader.getNodeName().equals("AlarmOutputAction")){
						alarm.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
						alarm.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
						alarm.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
						alarm.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
						alarm.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
					}
					reader.moveUp();
					
					// PTZAction is optional
					if(reader.hasMoreChildren() == true){
						// When no PTZAction follows, ptzAction keeps its empty-string defaults. A
						// later marshal then still writes a PTZAction element with empty
						// attributes and an empty PositionWalk.
						reader.moveDown();	
						if(reader.getNodeName().equals("PTZAction")){
							alarm.alarmAction.ptzAction.Enable = reader.getAttribute("Enable");
							alarm.alarmAction.ptzAction.ActionType = reader.getAttribute("ActionType");
							
							
							reader.moveDown();
							if(reader.getNodeName().equals("PositionWalk")){
								alarm.alarmAction.ptzAction.positionWalk.Interval = reader.getAttribute("Interval");
								alarm.alarmAction.ptzAction.positionWalk.WalkCount = reader.getAttribute("WalkCount");
								// Every child of PositionWalk adds one PTZPosition in document
								// order.
								while(reader.hasMoreChildren()){
									reader.moveDown();	
									MotionDetectAlarm.AlarmAction.PTZAction.PositionWalk.PTZPosition ptzPosition = alarm.alarmAction.ptzAction.positionWalk.new PTZPosition();
									ptzPosition.PositionIndex = reader.getAttribute("PositionIndex");
									alarm.alarmAction.ptzAction.positionWalk.ptzPositions.add(ptzPosition);
									reader.moveUp();
								}
							}
							
							reader.moveUp();
						}
						
						reader.moveUp();	
					}
					
				}
				// Returns from the AlarmAction slot to MotionDetectAlarm, so every moveDown made
				// here is matched before control goes back to the caller.
				reader.moveUp();
			}
			return alarm;
		}
		
	}
	
	class VideoLostAlarmConverter implements Converter{

		@Override
		public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
		   // Matches the exact VideoLostAlarm class only.
		   return clazz.equals(VideoLostAlarm.class);
		}

		@Override
		public void marshal(Object arg0, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			VideoLostAlarm alarm = (VideoLostAlarm) arg0;
			// Writes Enable on the open node. Next comes an EnableTimeList that is always empty,
			// because the model stores no spans, and then one AlarmOutputAction inside
			// AlarmAction.
			writer.addAttribute("Enable", alarm.Enable);
			writer.startNode("EnableTimeList");
			writer.endNode();
			writer.startNode("AlarmAction");
			writer.startNode("AlarmOutputAction");
			writer.addAttribute("Enable", alarm.alarmAction.alarmOutputAction.Enable);
			writer.addAttribute("PortIndex", alarm.alarmAction.alarmOutputAction.PortIndex);
			writer.addAttribute("ChannelType", alarm.alarmAction.alarmOutputAction.ChannelType);
			writer.addAttribute("TriggerType", alarm.alarmAction.alarmOutputAction.TriggerType);
			writer.addAttribute("Duration", alarm.alarmAction.alarmOutputAction.Duration);
			writer.endNode();
			// Closes AlarmAction. The VideoLostAlarm node itself is closed by whoever opened it.
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			VideoLostAlarm alarm = new VideoLostAlarm();
			
			// Returns null without moving the reader when the element has another name.
			if(!reader.getNodeName().equals("VideoLostAlarm")){
				alarm = null;
			}else{
				alarm.Enable = reader.getAttribute("Enable");
				
				// time list entries are skipped
				reader.moveDown();
				if(reader.getNodeName().equals("EnableTimeList")){
					// Entering and leaving each child is what moves the reader past it. The moveUp
					// afterwards returns to VideoLostAlarm.
					while(reader.hasMoreChildren()){
						reader.moveDown();				
						reader.moveUp();
					}
				}
				reader.moveUp();
				
				// The second child is taken as AlarmAction, and only its first child, expected to
				// be AlarmOutputAction, is read.
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmAction")){
					
					reader.moveDown();
					if(reader.getNodeName().equals("AlarmOutputAction")){
						alarm.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
						alarm.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
						alarm.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
						alarm.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
						alarm.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
					}
					reader.moveUp();
				}
				reader.moveUp();
			}
			
			return alarm;
		}
		
	}
	
	/**
	 * Same layout and reading steps as the video-loss converter. It differs only in the element
	 * name it checks and the class it builds.
	 */
	class VideoCoverAlarmConverter implements Converter{

		@Override
		public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
			return clazz.equals(VideoCoverAlarm.class);
		}

		@Override
		public void marshal(Object arg0, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			VideoCoverAlarm alarm = (VideoCoverAlarm)arg0;
			// Writes Enable, an always-empty EnableTimeList, and one AlarmOutputAction inside
			// AlarmAction, leaving the section node open for the caller.
			writer.addAttribute("Enable", alarm.Enable);
			writer.startNode("EnableTimeList");
			writer.endNode();
			writer.startNode("AlarmAction");
			writer.startNode("AlarmOutputAction");
			writer.addAttribute("Enable", alarm.alarmAction.alarmOutputAction.Enable);
			writer.addAttribute("PortIndex", alarm.alarmAction.alarmOutputAction.PortIndex);
			writer.addAttribute("ChannelType", alarm.alarmAction.alarmOutputAction.ChannelType);
			writer.addAttribute("TriggerType", alarm.alarmAction.alarmOutputAction.TriggerType);
			writer.addAttribute("Duration", alarm.alarmAction.alarmOutputAction.Duration);
			writer.endNode();
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			VideoCoverAlarm alarm = new VideoCoverAlarm();
			
			if(!reader.getNodeName().equals("VideoCoverAlarm")){
				alarm = null;
			}else{
				alarm.Enable = reader.getAttribute("Enable");
				
				// time list entries are skipped
				reader.moveDown();
				if(reader.getNodeName().equals("EnableTimeList")){
					while(reader.hasMoreChildren()){
						reader.moveDown();				
						reader.moveUp();
					}
				}
				reader.moveUp();
				
				// The second child is taken as AlarmAction; the time-list slot before it has
				// already been passed.
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmAction")){
					
					reader.moveDown();
					if(reader.getNodeName().equals("AlarmOutputAction")){
						alarm.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
						alarm.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
						alarm.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
						alarm.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
						alarm.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
					}
					reader.moveUp();
				}
				reader.moveUp();
			}
			
			return alarm;
		}
		
	}
	
	class StorageFullAlarmConverter implements Converter{

		@Override
		public boolean canConvert(@SuppressWarnings("rawtypes") Class clazz) {
			
			return clazz.equals(StorageFullAlarm.class);
		}

		@Override
		public void marshal(Object arg0, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			StorageFullAlarm alarm = (StorageFullAlarm)arg0;
			// Enable and Threshold go on the open StorageFullAlarm node. With no time list,
			// AlarmAction is its only child.
			writer.addAttribute("Enable", alarm.Enable);
			writer.addAttribute("Threshold", alarm.Threshold);
			writer.startNode("AlarmAction");
			writer.startNode("AlarmOutputAction");
			writer.addAttribute("Enable", alarm.alarmAction.alarmOutputAction.Enable);
			writer.addAttribute("PortIndex", alarm.alarmAction.alarmOutputAction.PortIndex);
			writer.addAttribute("ChannelType", alarm.alarmAction.alarmOutputAction.ChannelType);
			writer.addAttribute("TriggerType", alarm.alarmAction.alarmOutputAction.TriggerType);
			writer.addAttribute("Duration", alarm.alarmAction.alarmOutputAction.Duration);
			writer.endNode();
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			StorageFullAlarm alarm = new StorageFullAlarm();
			
			// Returns null without moving the reader when the element has another name.
			if(!reader.getNodeName().equals("StorageFullAlarm")){
				alarm = null;
			}else{
				alarm.Enable = reader.getAttribute("Enable");
				alarm.Threshold = reader.getAttribute("Threshold");
				
				// Because this section has no time list, the first child is taken as AlarmAction.
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmAction")){
					
					reader.moveDown();
					if(reader.getNodeName().equals("AlarmOutputAction")){
						alarm.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
						alarm.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
						alarm.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
						alarm.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
						alarm.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
					}
					reader.moveUp();
				}
				reader.moveUp();
			}
			
			return alarm;
		}
		
	}
	
	
	/**
	 * Adds XStream's NoTypePermission.NONE, which forbids every type, and then allows exactly the
	 * given class. The converters build every nested object themselves and never ask XStream to
	 * resolve another type, so only the root class has to pass the check.
	 */
	private void permitOnly(Class<?> type){
		this.mXStream.addPermission(NoTypePermission.NONE);
		this.mXStream.allowTypes(new Class[]{type});
	}
	
	/**
	 * Sets up the XStream instance for the whole document on each call (converter, AlarmConfig
	 * alias and permission) and then parses. Returns null without parsing when the XStream
	 * instance or the text is null. The result is a newly built config, and this instance's fields
	 * are left as they were.
	 */
	@TargetApi(9)
	public Object fromXML(String xml){
		Object object = null;
		if(this.mXStream != null && xml != null){
			this.mXStream.registerConverter(new AlarmConfigConverter());
			this.mXStream.alias("AlarmConfig", NetSDK_Alarm_Config.class);
			permitOnly(NetSDK_Alarm_Config.class);
			object = this.mXStream.fromXML(xml);
		}
		return object;
	}
	
	/**
	 * The alias maps the root element to InputAlarm, so XStream hands the converter a reader
	 * already on that root, and the converter's name check passes. Returns an InputAlarm, or null,
	 * and does not update this instance's inputAlarm field.
	 */
	public Object fromInputAlarmXML(String xml){
		Object object = null;
		if(this.mXStream != null && xml != null){
			this.mXStream.registerConverter(new InputAlarmConverter());
			this.mXStream.alias("InputAlarm", InputAlarm.class);
			permitOnly(InputAlarm.class);
			object = this.mXStream.fromXML(xml);
		}
		return object;
	}
	
	/**
	 * Parses a standalone MotionDetectAlarm document. The alias makes the root element name match
	 * the converter's check, and the result is returned, not stored in this instance.
	 */
	public Object fromMotionDetectAlarmXML(String xml){
		Object object = null;
		if(this.mXStream != null && xml != null){
			this.mXStream.registerConverter(new MotionDetectAlarmConverter());
			this.mXStream.alias("MotionDetectAlarm", MotionDetectAlarm.class);
			permitOnly(MotionDetectAlarm.class);
			object = this.mXStream.fromXML(xml);
		}
		return object;
	}
	
	/**
	 * Parses a standalone VideoLostAlarm document. As with the other sections, the result is
	 * returned and this instance is not updated.
	 */
	public Object fromVideoLostAlarmXML(String xml){
		Object object = null;
		if(this.mXStream != null && xml != null){
			this.mXStream.registerConverter(new VideoLostAlarmConverter());
			this.mXStream.alias("VideoLostAlarm", VideoLostAlarm.class);
			permitOnly(VideoLostAlarm.class);
			object = this.mXStream.fromXML(xml);
		}
		return object;
	}
	
	/**
	 * Parses a standalone VideoCoverAlarm document. It returns the built object, or null when the
	 * root element has another name.
	 */
	public Object fromVideoCoverAlarmXML(String xml){
		Object object = null;
		if(this.mXStream != null && xml != null){
			this.mXStream.registerConverter(new VideoCoverAlarmConverter());
			this.mXStream.alias("VideoCoverAlarm", VideoCoverAlarm.class);
			permitOnly(VideoCoverAlarm.class);
			object = this.mXStream.fromXML(xml);
		}
		return object;
	}
	
	/**
	 * Parses a standalone StorageFullAlarm document. It returns the built object, or null when the
	 * root element has another name.
	 */
	public Object fromStorageFullAlarmXML(String xml){
		Object object = null;
		if(this.mXStream != null && xml != null){
			this.mXStream.registerConverter(new StorageFullAlarmConverter());
			this.mXStream.alias("StorageFullAlarm", StorageFullAlarm.class);
			permitOnly(StorageFullAlarm.class);
			object = this.mXStream.fromXML(xml);
		}
		return object;
	}
	
	/**
	 * Writes the whole config under a root element named AlarmConfig. When mIsAddHead is set and
	 * haveHead finds no header in the result, mDefaultHead is put in front of the text.
	 */
	@Override
	public String toXMLString() {
		String xml = null;
		if(mXStream != null){
			this.mXStream.registerConverter(new AlarmConfigConverter());
			this.mXStream.alias("AlarmConfig", NetSDK_Alarm_Config.class);
			xml = this.mXStream.toXML(this);
			if(xml != null && mIsAddHead && !haveHead(xml)){
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}
	
	/**
	 * Serializes only the inputAlarm field, as a document whose root element is InputAlarm. This
	 * is the same shape fromInputAlarmXML reads back, so the two form a round trip for this
	 * section.
	 */
	public String getInputAlarmXMLString() {
		String xml = null;
		if(this.mXStream != null){
			this.mXStream.registerConverter(new InputAlarmConverter());
			this.mXStream.alias("InputAlarm", InputAlarm.class);
			xml = this.mXStream.toXML(this.inputAlarm);
			if(xml != null && mIsAddHead && !haveHead(xml)){
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}
	
	/**
	 * Serializes only motionDetectAlarm, with the same header rule as toXMLString. A null
	 * ptzAction leaves the PTZAction element out of the output.
	 */
	public String getMotionDetectAlarmXMLString() {
		String xml = null;
		if(this.mXStream != null){
			this.mXStream.registerConverter(new MotionDetectAlarmConverter());
			this.mXStream.alias("MotionDetectAlarm", MotionDetectAlarm.class);
			xml = this.mXStream.toXML(this.motionDetectAlarm);
			if(xml != null && mIsAddHead && !haveHead(xml)){
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}
	
	/**
	 * Serializes only videoLostAlarm. The output always contains an empty EnableTimeList element.
	 */
	public String getVideoLostAlarmXMLString() {
		String xml = null;
		if(this.mXStream != null){
			this.mXStream.registerConverter(new VideoLostAlarmConverter());
			this.mXStream.alias("VideoLostAlarm", VideoLostAlarm.class);
			xml = this.mXStream.toXML(this.videoLostAlarm);
			if(xml != null && mIsAddHead && !haveHead(xml)){
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}
	
	/**
	 * Serializes only videoCoverAlarm. The output always contains an empty EnableTimeList element.
	 */
	public String getVideoCoverAlarmXMLString() {
		String xml = null;
		if(this.mXStream != null){
			this.mXStream.registerConverter(new VideoCoverAlarmConverter());
			this.mXStream.alias("VideoCoverAlarm", VideoCoverAlarm.class);
			xml = this.mXStream.toXML(this.videoCoverAlarm);
			if(xml != null && mIsAddHead && !haveHead(xml)){
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}
	
	/**
	 * Serializes only storageFullAlarm, whose element holds the Enable and Threshold attributes
	 * and a single AlarmAction child.
	 */
	public String getStorageFullAlarmXMLString() {
		String xml = null;
		if(this.mXStream != null){
			this.mXStream.registerConverter(new StorageFullAlarmConverter());
			this.mXStream.alias("StorageFullAlarm", StorageFullAlarm.class);
			xml = this.mXStream.toXML(this.storageFullAlarm);
			if(xml != null && mIsAddHead && !haveHead(xml)){
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}
}
