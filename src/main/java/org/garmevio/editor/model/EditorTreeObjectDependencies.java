package org.garmevio.editor.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.garmevio.editor.gui.ErrorsManager;
import org.garmevio.editor.parser.EditorParserExternalHandler;
import org.garmevio.parser.MessagesLoader;
import org.mdiutil.xml.ResolverSAXHandler;
import org.xml.sax.SAXParseException;

public class EditorTreeObjectDependencies implements DependenciesType
{
	private EditorTreeObject treeObject;
	private final Map<Character, Map<File, EditorTreeObject>> dependencies;
	
	public EditorTreeObjectDependencies()
	{
		dependencies = new HashMap<Character, Map<File, EditorTreeObject>>();
	}
	
	public EditorTreeObjectDependencies(EditorTreeObject treeObject)
	{
		this();
		this.treeObject = treeObject;
	}
	
	public void setEditorTreeObject(EditorTreeObject treeObject)
	{
		this.treeObject = treeObject;
	}
	
	public void reset()
	{
		dependencies.clear();
	}
	
	public EditorTreeObjectDependencies copy()
	{
		EditorTreeObjectDependencies _dependencies = new EditorTreeObjectDependencies(treeObject);
		Iterator<Map.Entry<Character, Map<File, EditorTreeObject>>> it = dependencies.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Character, Map<File, EditorTreeObject>> entry = it.next();
			char type = entry.getKey();
			Map<File, EditorTreeObject> theMap = new HashMap<File, EditorTreeObject>();
			_dependencies.dependencies.put(type, theMap);
			Iterator<Map.Entry<File, EditorTreeObject>> it2 = entry.getValue().entrySet().iterator();
			while (it2.hasNext())
			{
				Map.Entry<File, EditorTreeObject> _entry = it2.next();
				theMap.put(_entry.getKey(), _entry.getValue());
			}
		}
		return _dependencies;
	}
	
	public void addMenus(EditorMenusObject treeObject)
	{
		addDependency('\n', treeObject);
	}
	
	public void addHeader(EditorHeaderObject treeObject)
	{
		addDependency('\u000b', treeObject);
	}
	
	public void addFooter(EditorFooterObject treeObject)
	{
		addDependency('\f', treeObject);
	}
	
	public void addArticle(EditorArticleObject treeObject)
	{
		addDependency('\0', treeObject);
	}
	
	public void addIncludingArticle(EditorArticleObject treeObject)
	{
		addDependency('\u0003', treeObject);
	}

	public void addIncludedArticle(EditorArticleObject treeObject)
	{
		addDependency('\u0004', treeObject);
	}
	
	public void addReferencedByArticle(EditorArticleObject treeObject)
	{
		addDependency('\u0001', treeObject);
	}
	
	public void addReferencedArticle(EditorArticleObject treeObject)
	{
		addDependency('\u0002', treeObject);
	}
	
	public void addInfobox(EditorInfoboxDefObject treeObject)
	{
		addDependency('\u0005', treeObject);
	}
		
	public void addImage(EditorImageObject treeObject)
	{
		addDependency('\b', treeObject);
	}
	
	public void addResource(EditorResourceObject treeObject)
	{
		addDependency('\t', treeObject);
	}
	
	public void addImagesDefinition(EditorImagesDefObject treeObject)
	{
		addDependency('\u0006', treeObject);
	}
	
	public void addResourcesDefinition(EditorResourcesDefObject treeObject)
	{
		addDependency('\u0007', treeObject);
	}
	
	private void addDependency(char type, EditorTreeObject treeObject)
	{	
		File file = treeObject.getFile();
		Map<File, EditorTreeObject> map = getMapForType(type);	
		map.put(file, treeObject);
	}
	
	private Map<File, EditorTreeObject> getMapForType(char type)
	{
		Map<File, EditorTreeObject> map;
		if (dependencies.containsKey(type))
			map = dependencies.get(type);
		else
		{
			map = new TreeMap<File, EditorTreeObject>();
			dependencies.put(type, map);	
		}
		return map;
	}	
	
	public Map<Character, Map<File, EditorTreeObject>> getDependencies()
	{
		return dependencies;
	}
	
	public boolean hasDependency(char type, File file)
	{
		if (hasDependencies(type))
		{
			Map<File, EditorTreeObject> map = getDependencies(type);
			return map.containsKey(file);
		}		
		return false;
	}

	public EditorTreeObject getDependency(char type, File file)
	{
		if (hasDependencies(type))
		{
			Map<File, EditorTreeObject> map = getDependencies(type);
			return map.get(file);
		}		
		return null;
	}
	
	public Map<File, EditorTreeObject> getDependencies(char type)
	{
		return dependencies.get(type);
	}
	
	public boolean hasDependencies(char type)
	{
		return dependencies.containsKey(type);
	}
	
	public EditorTreeObject removeDependency(char type, File file)
	{
		if (hasDependencies(type))
		{
			Map<File, EditorTreeObject> map = getDependencies(type);
			EditorTreeObject _treeObject = map.remove(file);
			removeTypeIfEmpty(type);
			return _treeObject;
		}
		return null;
	}
	
	private void removeTypeIfEmpty(char type)
	{
		if (hasDependencies(type))
		{
			Map<File, EditorTreeObject> _dependencies = getDependencies(type);
			if (_dependencies.isEmpty())
				dependencies.remove(type);
		}	
	}	

	private void addError(EditorXMLTreeObject xmlTreeObject, ErrorsManager errorsManager, String message)
	{
		if (xmlTreeObject instanceof EditorXMLTreeObject)
		{
			SAXParseException exception = new SAXParseException(message, null);
			ResolverSAXHandler.ExceptionResult result = new ResolverSAXHandler.ExceptionResult(exception, 2);
			errorsManager.addError(xmlTreeObject, result);
		}
	}	
	
	public void replaceFrom(EditorModel model, ErrorsManager errorsManager, 
							EditorParserExternalHandler externalHandler,
							boolean fromEdit, EditorTreeObjectDependencies previousDependencies)
	{
		File file = treeObject.getFile();
		switch(treeObject.getType())
		{
		case '\0':
			// images
			if (previousDependencies.hasDependencies('\b'))
			{
				if (!hasDependencies('\b'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\b');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject imageObject = it.next();
						imageObject.removeDependency('\0', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\b');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\b', theFile))
						{
							EditorTreeObject imageObject = entry.getValue();
							imageObject.removeDependency('\0', file);
						}
					}
				}
			}

			// referenced articles
			if (previousDependencies.hasDependencies('\u0002'))
			{
				if (!hasDependencies('\u0002'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0002');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject imageObject = it.next();
						imageObject.removeDependency('\u0001', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0002');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\u0002', theFile))
						{
							EditorTreeObject imageObject = entry.getValue();
							imageObject.removeDependency('\u0001', file);
						}
					}	
				}
			}
			
			// menus
			if (previousDependencies.hasDependencies('\n'))
			{
				if (!hasDependencies('\n'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\n');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject menusObject = it.next();
						menusObject.markAsInvalid();
						if (fromEdit)
							externalHandler.addFileToProcess(menusObject.getFile());
						menusObject.removeDependency('\u0002', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\n');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\n', theFile))
						{
							EditorTreeObject menusObject = entry.getValue();
							menusObject.markAsInvalid();
							if (fromEdit)
								externalHandler.addFileToProcess(menusObject.getFile());							
							menusObject.removeDependency('\u0002', file);
						}
					}
				}
			}
			
			// referencing articles
			if (previousDependencies.hasDependencies('\u0001'))
			{
				if (!hasDependencies('\u0001'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0001');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.markAsInvalid();
						if (fromEdit)
							externalHandler.addFileToProcess(articleObject.getFile());						
						articleObject.removeDependency('\u0002', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0001');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\u0001', theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.markAsInvalid();
							if (fromEdit)
								externalHandler.addFileToProcess(articleObject.getFile());						
							articleObject.removeDependency('\u0002', file);
						}
					}
				}
			}
			
			// included articles
			if (previousDependencies.hasDependencies('\u0004'))
			{
				if (!hasDependencies('\u0004'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0004');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency('\u0003', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0004');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\u0004', theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.removeDependency('\u0003', file);
						}
					}
				}
			}
			
			// including articles
			if (previousDependencies.hasDependencies('\u0003'))
			{
				if (!hasDependencies('\u0003'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0003');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.markAsInvalid();
						articleObject.markAsInvalid();
						if (fromEdit)
							externalHandler.addFileToProcess(articleObject.getFile());							
						articleObject.removeDependency('\u0004', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0003');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\u0003', theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.markAsInvalid();
							if (fromEdit)
								externalHandler.addFileToProcess(articleObject.getFile());							
							articleObject.removeDependency('\u0004', file);
						}
					}
				}
			}
			break;
		case '\u0004':
			Map<File, EditorTreeObject> previousImages = previousDependencies.getDependencies('\b');
			if (previousDependencies.hasDependencies('\b'))
			{
				if (!hasDependencies('\b'))
				{
					Iterator<EditorTreeObject> it = previousImages.values().iterator();
					while(it.hasNext())
					{
						EditorImageObject image = (EditorImageObject) it.next();
						File imageFile = image.getFile();
						if (image.hasDependencies('\0'))
						{
							Map<File, EditorTreeObject> _depends = image.getDependencies('\0');
							Iterator<EditorTreeObject> articleIt = _depends.values().iterator();
							while(articleIt.hasNext())
							{
								EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
								articleObject.removeDependency('\b', imageFile);
								articleObject.markAsInvalid();
								if (fromEdit)
									externalHandler.addFileToProcess(articleObject.getFile());						
								if (image.isFile())
									addError(articleObject, errorsManager,
											MessagesLoader.getMessage("articlehandler.image.path.notexist",
											new Object[]{image.getRelativePath(), articleObject.getArticleID()}));
								else
									addError(articleObject, errorsManager, 
											MessagesLoader.getMessage("directoryparser.image.article.notexist",
											new Object[]{image.getImageID(), articleObject.getArticleID()}));
							}
						}
					}
				}
				else
				{
					Map<File, EditorTreeObject> images = getDependencies('\b');
					Iterator<EditorTreeObject> it = previousImages.values().iterator();
					while(it.hasNext())
					{
						EditorImageObject image = (EditorImageObject) it.next();
						File imageFile = image.getFile();
						if (!images.containsKey(imageFile))
						{
							if (image.hasDependencies('\0'))
							{
								Map<File, EditorTreeObject> _depends = image.getDependencies('\0');
								Iterator<EditorTreeObject> articleIt = _depends.values().iterator();
								while(articleIt.hasNext())
								{
									EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
									articleObject.removeDependency('\b', imageFile);
									articleObject.markAsInvalid();
									if (fromEdit)
										externalHandler.addFileToProcess(articleObject.getFile());						
									if (image.isFile())
										addError(articleObject, errorsManager,
												MessagesLoader.getMessage("articlehandler.image.path.notexist",
												new Object[]{image.getRelativePath(), articleObject.getArticleID()}));
									else
										addError(articleObject, errorsManager, 
												MessagesLoader.getMessage("directoryparser.image.article.notexist",
												new Object[]{image.getImageID(), articleObject.getArticleID()}));
								}	
							}
						}
					}
				}
			}
			break;
		case '\u0005':
			Map<File, EditorTreeObject> previousResources = previousDependencies.getDependencies('\t');
			if (previousDependencies.hasDependencies('\t'))
			{
				if (!hasDependencies('\t'))
				{
					Iterator<EditorTreeObject> it = previousResources.values().iterator();
					while(it.hasNext())
					{
						EditorResourceObject resource = (EditorResourceObject) it.next();
						File resourceFile = resource.getFile();
						if (resource.hasDependencies('\0'))
						{
							Map<File, EditorTreeObject> _depends = resource.getDependencies('\0');
							Iterator<EditorTreeObject> articleIt = _depends.values().iterator();
							while(articleIt.hasNext())
							{
								EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
								articleObject.removeDependency('\t', resourceFile);
								articleObject.markAsInvalid();							
								if (fromEdit)
									externalHandler.addFileToProcess(articleObject.getFile());
								if (resource.isFile())
									addError(articleObject, errorsManager,
											MessagesLoader.getMessage("articlehandler.resource.notexist",
											new Object[]{resource.getRelativePath(), articleObject.getArticleID()}));
								else
									addError(articleObject, errorsManager, 
											MessagesLoader.getMessage("directoryparser.resource.notexist",
											new Object[]{resource.getResourceID(), articleObject.getArticleID()}));
							}
						}
					}
				}
				else
				{
					Map<File, EditorTreeObject> resources = getDependencies('\t');
					Iterator<EditorTreeObject> it = previousResources.values().iterator();
					while(it.hasNext())
					{
						EditorResourceObject resource = (EditorResourceObject) it.next();
						File resourceFile = resource.getFile();
						if (!resources.containsKey(resourceFile))
						{
							if (resource.hasDependencies('\0'))
							{
								Map<File, EditorTreeObject> _depends = resource.getDependencies('\0');
								Iterator<EditorTreeObject> articleIt = _depends.values().iterator();
								while(articleIt.hasNext())
								{
									EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
									articleObject.removeDependency('\t', resourceFile);
									articleObject.markAsInvalid();							
									if (fromEdit)
										externalHandler.addFileToProcess(articleObject.getFile());
									if (resource.isFile())
										addError(articleObject, errorsManager,
												MessagesLoader.getMessage("articlehandler.resource.notexist",
												new Object[]{resource.getRelativePath(), articleObject.getArticleID()}));
									else
										addError(articleObject, errorsManager, 
												MessagesLoader.getMessage("directoryparser.resource.notexist",
												new Object[]{resource.getResourceID(), articleObject.getArticleID()}));
								}	
							}
						}
					}
				}
			}
			break;
		case '\u000b':
			if (previousDependencies.hasDependencies('\u0002'))
			{
				if (!hasDependencies('\u0002'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0002');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency('\n', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0002');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\u0002', theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.removeDependency('\n', file);
						}
					}
				}
			}
			break;
		case '\f':
		case '\r':
			if (previousDependencies.hasDependencies('\u0002'))
			{
				if (!hasDependencies('\u0002'))
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0002');
					Iterator<EditorTreeObject> it = _depends.values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency('\u0002', file);
					}
				}
				else
				{
					Map<File, EditorTreeObject> _depends = previousDependencies.getDependencies('\u0002');
					Iterator<Map.Entry<File, EditorTreeObject>> it = _depends.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency('\u0002', theFile))
						{
							EditorTreeObject imageObject = entry.getValue();
							imageObject.removeDependency('\u0002', file);
						}
					}
				}
			}
			break;
		}
	}
	
	private void removeFromModel(ErrorsManager errorsManager, 
				EditorParserExternalHandler externalHandler, EditorImageObject imageObject)
	{
		Iterator<EditorTreeObject> it;
		File file = imageObject.getFile();
		if (imageObject.hasDependencies('\u0006'))
		{
			Map<File, EditorTreeObject> _depends = imageObject.getDependencies('\u0006');
			it = _depends.values().iterator();
			while(it.hasNext())
			{
				EditorTreeObject object = it.next();
				object.removeDependency('\b', file);
			}
		}
		if (imageObject.hasDependencies('\0'))
		{
			Map<File, EditorTreeObject> _depends = imageObject.getDependencies('\0');
			it = _depends.values().iterator();
			while(it.hasNext())
			{
				EditorArticleObject articleObject = (EditorArticleObject) it.next();
				articleObject.markAsInvalid();
				
				if (imageObject.isFile())
					addError(articleObject, errorsManager, 
							MessagesLoader.getMessage("articlehandler.image.path.notexist",
							new Object[]{imageObject.getRelativePath(), articleObject.getArticleID()}));
				else
					addError(articleObject, errorsManager, 
							MessagesLoader.getMessage("directoryparser.image.article.notexist",
							new Object[]{imageObject.getImageID(), articleObject.getArticleID()}));
				externalHandler.addFileToProcess(articleObject.getFile());
				articleObject.removeDependency('\b', file);
			}
		}
		if (imageObject.hasDependencies('\u000b'))
		{
			Map<File, EditorTreeObject> _depends = imageObject.getDependencies('\u000b');
			it = _depends.values().iterator();
			while(it.hasNext())
			{
				EditorArticleObject headerObject = (EditorArticleObject) it.next();
				headerObject.markAsInvalid();
				
				if (imageObject.isFile())
					addError(headerObject, errorsManager, 
							MessagesLoader.getMessage("articlehandler.image.path.notexist",
							new Object[]{imageObject.getRelativePath(), headerObject.getArticleID()}));
				else
					addError(headerObject, errorsManager, 
							MessagesLoader.getMessage("directoryparser.image.article.notexist",
							new Object[]{imageObject.getImageID(), headerObject.getArticleID()}));
				externalHandler.addFileToProcess(headerObject.getFile());
				headerObject.removeDependency('\b', file);
			}
		}
		if (imageObject.hasDependencies('\f'))
		{
			Map<File, EditorTreeObject> _depends = imageObject.getDependencies('\f');
			it = _depends.values().iterator();
			while(it.hasNext())
			{
				EditorArticleObject footerObject = (EditorArticleObject) it.next();
				footerObject.markAsInvalid();

				if (imageObject.isFile())
					addError(footerObject, errorsManager, 
							MessagesLoader.getMessage("articlehandler.image.path.notexist",
							new Object[]{imageObject.getRelativePath(), footerObject.getArticleID()}));
				else
					addError(footerObject, errorsManager, 
							MessagesLoader.getMessage("directoryparser.image.article.notexist",
							new Object[]{imageObject.getImageID(), footerObject.getArticleID()}));
				externalHandler.addFileToProcess(footerObject.getFile());
				footerObject.removeDependency('\b', file);
			}
		}
	}
	
	private void removeFromModel(ErrorsManager errorsManager,
			EditorParserExternalHandler externalHandler, EditorResourceObject resObject)
	{
		Iterator<EditorTreeObject> it;
		File file = resObject.getFile();
		if (resObject.hasDependencies('\u0007'))
		{
			Map<File, EditorTreeObject> _depends = resObject.getDependencies('\u0007');
			it = _depends.values().iterator();
			while(it.hasNext())
			{
				EditorTreeObject object = it.next();
				object.removeDependency('\t', file);
			}
		}
		if (resObject.hasDependencies('\0'))
		{
			Map<File, EditorTreeObject> _depends = resObject.getDependencies('\0');
			it = _depends.values().iterator();
			while(it.hasNext())
			{
				EditorArticleObject articleObject = (EditorArticleObject) it.next();
				articleObject.markAsInvalid();
				if (resObject.isFile())
					addError(articleObject, errorsManager, 
							MessagesLoader.getMessage("articlehandler.resource.notexist",
							new Object[]{resObject.getRelativePath(), articleObject.getArticleID()}));
				else
					addError(articleObject, errorsManager, 
							MessagesLoader.getMessage("directoryparser.resource.notexist",
							new Object[]{resObject.getResourceID(), articleObject.getArticleID()}));
				externalHandler.addFileToProcess(articleObject.getFile());
				articleObject.removeDependency('\t', file);
			}
		}
	}
	
	public void removeFromModel(ErrorsManager errorsManager, 
				EditorParserExternalHandler externalHandler, EditorModel model)
	{
		Iterator<EditorTreeObject> it;
		File file = treeObject.getFile();
		switch(treeObject.getType())
		{
		case '\0':
			EditorArticleObject articleObject = (EditorArticleObject) treeObject;
			if (hasDependencies('\n'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\n');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency('\u0002', file);
				}
			}
			if (hasDependencies('\b'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\b');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency('\0', file);
				}
			}
			if (hasDependencies('\t'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\t');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency('\0', file);
				}
			}
			if (hasDependencies('\u0005'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0005');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency('\0', file);
				}
			}
			if (hasDependencies('\u0002'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0002');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency('\u0001', file);
				}
			}
			if (hasDependencies('\u0001'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0001');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject articleObject2 = (EditorArticleObject) it.next();
					articleObject2.markAsInvalid();
					addError(articleObject2, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(articleObject2.getFile());
					articleObject2.removeDependency('\u0002', file);
				}
			}
			if (hasDependencies('\u0004'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0004');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency('\u0003', file);
				}
			}
			if (hasDependencies('\u0003'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0003');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject articleObject2 = (EditorArticleObject) it.next();
					articleObject2.markAsInvalid();
					addError(articleObject2, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(articleObject2.getFile());
					articleObject2.removeDependency('\u0004', file);
				}
			}
			if (hasDependencies('\u000b'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u000b');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject articleObject2 = (EditorArticleObject) it.next();
					articleObject2.markAsInvalid();
					addError(articleObject2, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(articleObject2.getFile());
					articleObject2.removeDependency('\u0002', file);
				}
			}
			if (hasDependencies('\f'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\f');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject articleObject2 = (EditorArticleObject) it.next();
					articleObject2.markAsInvalid();
					addError(articleObject2, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(articleObject2.getFile());
					articleObject2.removeDependency('\u0002', file);
				}
			}
			break;
		case '\u0003':
			if (hasDependencies('\0'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\0');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency('\u0005', file);
				}
			}
			break;
		case '\u0004':
			if (hasDependencies('\b'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\b');
				it = new ArrayList<EditorTreeObject>(_depends.values()).iterator();
				while(it.hasNext())
				{
					EditorImageObject imageObject = (EditorImageObject) it.next();
					removeFromModel(errorsManager, externalHandler, imageObject);
				}
			}
			break;
		case '\u0005':
			if (hasDependencies('\t'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\t');
				it = new ArrayList<EditorTreeObject>(_depends.values()).iterator();
				while(it.hasNext())
				{
					EditorResourceObject resObject = (EditorResourceObject) it.next();
					removeFromModel(errorsManager, externalHandler, resObject);
					resObject.removeDependency('\u0007', file);
				}
			}
			break;
		case '\u0006':
			EditorImageObject imageObject = (EditorImageObject) treeObject;
			removeFromModel(errorsManager, externalHandler, imageObject);
			break;
		case '\u0007':
			EditorResourceObject resource = (EditorResourceObject) treeObject;
			removeFromModel(errorsManager, externalHandler, resource);
			break;
		case '\u000b':
			if (hasDependencies('\u0002'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0002');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency('\n', file);
				}
			}
			break;
		case '\f':
		case '\r':
			if (hasDependencies('\u0002'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\u0002');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency(treeObject.getType(), file);
				}
			}

			if (hasDependencies('\b'))
			{
				Map<File, EditorTreeObject> _depends = getDependencies('\b');
				it = _depends.values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency(treeObject.getType(), file);
				}
			}
			break;
		}
	}	
}
