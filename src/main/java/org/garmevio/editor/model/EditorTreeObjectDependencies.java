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
		EditorTreeObjectDependencies copy = new EditorTreeObjectDependencies(treeObject);
		Iterator<Map.Entry<Character, Map<File, EditorTreeObject>>> it = dependencies.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Character, Map<File, EditorTreeObject>> entry = it.next();
			char type = entry.getKey();
			Map<File, EditorTreeObject> theMap = new HashMap<File, EditorTreeObject>();
			copy.dependencies.put(type, theMap);
			Iterator<Map.Entry<File, EditorTreeObject>> it2 = entry.getValue().entrySet().iterator();
			while (it2.hasNext())
			{
				Map.Entry<File, EditorTreeObject> fileEntry = it2.next();
				theMap.put(fileEntry.getKey(), fileEntry.getValue());
			}
		}
		return copy;
	}
	
	public void addMenus(EditorMenusObject treeObject)
	{
		addDependency(MENUS, treeObject);
	}
	
	public void addHeader(EditorHeaderObject treeObject)
	{
		addDependency(HEADER, treeObject);
	}
	
	public void addFooter(EditorFooterObject treeObject)
	{
		addDependency(FOOTER, treeObject);
	}
	
	public void addArticle(EditorArticleObject treeObject)
	{
		addDependency(ARTICLE, treeObject);
	}
	
	public void addIncludingArticle(EditorArticleObject treeObject)
	{
		addDependency(INCLUDING_ARTICLE, treeObject);
	}

	public void addIncludedArticle(EditorArticleObject treeObject)
	{
		addDependency(INCLUDED_ARTICLE, treeObject);
	}
	
	public void addReferencedByArticle(EditorArticleObject treeObject)
	{
		addDependency(REFERENCED_BY_ARTICLE, treeObject);
	}
	
	public void addReferencedArticle(EditorArticleObject treeObject)
	{
		addDependency(ARTICLE_REFERENCE, treeObject);
	}
	
	public void addInfobox(EditorInfoboxDefObject treeObject)
	{
		addDependency(INFOBOX_DEFINITION, treeObject);
	}
		
	public void addImage(EditorImageObject treeObject)
	{
		addDependency(IMAGE, treeObject);
	}
	
	public void addResource(EditorResourceObject treeObject)
	{
		addDependency(RESOURCE, treeObject);
	}
	
	public void addImagesDefinition(EditorImagesDefObject treeObject)
	{
		addDependency(IMAGES_DEFINITION, treeObject);
	}
	
	public void addResourcesDefinition(EditorResourcesDefObject treeObject)
	{
		addDependency(RESOURCES_DEFINITION, treeObject);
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
			EditorTreeObject removed = map.remove(file);
			removeTypeIfEmpty(type);
			return removed;
		}
		return null;
	}
	
	private void removeTypeIfEmpty(char type)
	{
		if (hasDependencies(type))
		{
			if (getDependencies(type).isEmpty())
				dependencies.remove(type);
		}	
	}	

	private void addError(EditorXMLTreeObject xmlTreeObject, ErrorsManager errorsManager, String message)
	{
		if (xmlTreeObject instanceof EditorXMLTreeObject)
		{
			SAXParseException exception = new SAXParseException(message, null);
			ResolverSAXHandler.ExceptionResult result = new ResolverSAXHandler.ExceptionResult(exception, ResolverSAXHandler.ExceptionResult.ERROR);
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
			if (previousDependencies.hasDependencies(IMAGE))
			{
				if (!hasDependencies(IMAGE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(IMAGE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject imageObject = it.next();
						imageObject.removeDependency(ARTICLE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(IMAGE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(IMAGE, theFile))
						{
							EditorTreeObject imageObject = entry.getValue();
							imageObject.removeDependency(ARTICLE, file);
						}
					}
				}
			}

			// referenced articles
			if (previousDependencies.hasDependencies(ARTICLE_REFERENCE))
			{
				if (!hasDependencies(ARTICLE_REFERENCE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(ARTICLE_REFERENCE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency(REFERENCED_BY_ARTICLE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(ARTICLE_REFERENCE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(ARTICLE_REFERENCE, theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.removeDependency(REFERENCED_BY_ARTICLE, file);
						}
					}	
				}
			}
			
			// menus
			if (previousDependencies.hasDependencies(MENUS))
			{
				if (!hasDependencies(MENUS))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(MENUS).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject menusObject = it.next();
						menusObject.markAsInvalid();
						if (fromEdit)
							externalHandler.addFileToProcess(menusObject.getFile());
						menusObject.removeDependency(ARTICLE_REFERENCE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(MENUS).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(MENUS, theFile))
						{
							EditorTreeObject menusObject = entry.getValue();
							menusObject.markAsInvalid();
							if (fromEdit)
								externalHandler.addFileToProcess(menusObject.getFile());							
							menusObject.removeDependency(ARTICLE_REFERENCE, file);
						}
					}
				}
			}
			
			// referencing articles
			if (previousDependencies.hasDependencies(REFERENCED_BY_ARTICLE))
			{
				if (!hasDependencies(REFERENCED_BY_ARTICLE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(REFERENCED_BY_ARTICLE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.markAsInvalid();
						if (fromEdit)
							externalHandler.addFileToProcess(articleObject.getFile());						
						articleObject.removeDependency(ARTICLE_REFERENCE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(REFERENCED_BY_ARTICLE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(REFERENCED_BY_ARTICLE, theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.markAsInvalid();
							if (fromEdit)
								externalHandler.addFileToProcess(articleObject.getFile());						
							articleObject.removeDependency(ARTICLE_REFERENCE, file);
						}
					}
				}
			}
			
			// included articles
			if (previousDependencies.hasDependencies(INCLUDED_ARTICLE))
			{
				if (!hasDependencies(INCLUDED_ARTICLE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(INCLUDED_ARTICLE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency(INCLUDING_ARTICLE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(INCLUDED_ARTICLE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(INCLUDED_ARTICLE, theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.removeDependency(INCLUDING_ARTICLE, file);
						}
					}
				}
			}
			
			// including articles
			if (previousDependencies.hasDependencies(INCLUDING_ARTICLE))
			{
				if (!hasDependencies(INCLUDING_ARTICLE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(INCLUDING_ARTICLE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.markAsInvalid();
						articleObject.markAsInvalid();
						if (fromEdit)
							externalHandler.addFileToProcess(articleObject.getFile());							
						articleObject.removeDependency(INCLUDED_ARTICLE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(INCLUDING_ARTICLE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(INCLUDING_ARTICLE, theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.markAsInvalid();
							if (fromEdit)
								externalHandler.addFileToProcess(articleObject.getFile());							
							articleObject.removeDependency(INCLUDED_ARTICLE, file);
						}
					}
				}
			}
			break;
		case '\u0004':
			Map<File, EditorTreeObject> previousImages = previousDependencies.getDependencies(IMAGE);
			if (previousDependencies.hasDependencies(IMAGE))
			{
				if (!hasDependencies(IMAGE))
				{
					Iterator<EditorTreeObject> it = previousImages.values().iterator();
					while(it.hasNext())
					{
						EditorImageObject image = (EditorImageObject) it.next();
						File imageFile = image.getFile();
						if (image.hasDependencies(ARTICLE))
						{
							Iterator<EditorTreeObject> articleIt = image.getDependencies(ARTICLE).values().iterator();
							while(articleIt.hasNext())
							{
								EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
								articleObject.removeDependency(IMAGE, imageFile);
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
					Map<File, EditorTreeObject> images = getDependencies(IMAGE);
					Iterator<EditorTreeObject> it = previousImages.values().iterator();
					while(it.hasNext())
					{
						EditorImageObject image = (EditorImageObject) it.next();
						File imageFile = image.getFile();
						if (!images.containsKey(imageFile))
						{
							if (image.hasDependencies(ARTICLE))
							{
								Iterator<EditorTreeObject> articleIt = image.getDependencies(ARTICLE).values().iterator();
								while(articleIt.hasNext())
								{
									EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
									articleObject.removeDependency(IMAGE, imageFile);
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
			Map<File, EditorTreeObject> previousResources = previousDependencies.getDependencies(RESOURCE);
			if (previousDependencies.hasDependencies(RESOURCE))
			{
				if (!hasDependencies(RESOURCE))
				{
					Iterator<EditorTreeObject> it = previousResources.values().iterator();
					while(it.hasNext())
					{
						EditorResourceObject resource = (EditorResourceObject) it.next();
						File resourceFile = resource.getFile();
						if (resource.hasDependencies(ARTICLE))
						{
							Iterator<EditorTreeObject> articleIt = resource.getDependencies(ARTICLE).values().iterator();
							while(articleIt.hasNext())
							{
								EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
								articleObject.removeDependency(RESOURCE, resourceFile);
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
					Map<File, EditorTreeObject> resources = getDependencies(RESOURCE);
					Iterator<EditorTreeObject> it = previousResources.values().iterator();
					while(it.hasNext())
					{
						EditorResourceObject resource = (EditorResourceObject) it.next();
						File resourceFile = resource.getFile();
						if (!resources.containsKey(resourceFile))
						{
							if (resource.hasDependencies(ARTICLE))
							{
								Iterator<EditorTreeObject> articleIt = resource.getDependencies(ARTICLE).values().iterator();
								while(articleIt.hasNext())
								{
									EditorArticleObject articleObject = (EditorArticleObject) articleIt.next();
									articleObject.removeDependency(RESOURCE, resourceFile);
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
			if (previousDependencies.hasDependencies(ARTICLE_REFERENCE))
			{
				if (!hasDependencies(ARTICLE_REFERENCE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(ARTICLE_REFERENCE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency(MENUS, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(ARTICLE_REFERENCE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(ARTICLE_REFERENCE, theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.removeDependency(MENUS, file);
						}
					}
				}
			}
			break;
		case '\f':
		case '\r':
			if (previousDependencies.hasDependencies(ARTICLE_REFERENCE))
			{
				if (!hasDependencies(ARTICLE_REFERENCE))
				{
					Iterator<EditorTreeObject> it = previousDependencies.getDependencies(ARTICLE_REFERENCE).values().iterator();
					while(it.hasNext())
					{
						EditorTreeObject articleObject = it.next();
						articleObject.removeDependency(ARTICLE_REFERENCE, file);
					}
				}
				else
				{
					Iterator<Map.Entry<File, EditorTreeObject>> it = previousDependencies.getDependencies(ARTICLE_REFERENCE).entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry<File, EditorTreeObject> entry = it.next();
						File theFile = entry.getKey();
						if (!hasDependency(ARTICLE_REFERENCE, theFile))
						{
							EditorTreeObject articleObject = entry.getValue();
							articleObject.removeDependency(ARTICLE_REFERENCE, file);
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
		if (imageObject.hasDependencies(IMAGES_DEFINITION))
		{
			it = imageObject.getDependencies(IMAGES_DEFINITION).values().iterator();
			while(it.hasNext())
			{
				EditorTreeObject object = it.next();
				object.removeDependency(IMAGE, file);
			}
		}
		if (imageObject.hasDependencies(ARTICLE))
		{
			it = imageObject.getDependencies(ARTICLE).values().iterator();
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
				articleObject.removeDependency(IMAGE, file);
			}
		}
		if (imageObject.hasDependencies(HEADER))
		{
			it = imageObject.getDependencies(HEADER).values().iterator();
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
				headerObject.removeDependency(IMAGE, file);
			}
		}
		if (imageObject.hasDependencies(FOOTER))
		{
			it = imageObject.getDependencies(FOOTER).values().iterator();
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
				footerObject.removeDependency(IMAGE, file);
			}
		}
	}
	
	private void removeFromModel(ErrorsManager errorsManager,
			EditorParserExternalHandler externalHandler, EditorResourceObject resObject)
	{
		Iterator<EditorTreeObject> it;
		File file = resObject.getFile();
		if (resObject.hasDependencies(RESOURCES_DEFINITION))
		{
			it = resObject.getDependencies(RESOURCES_DEFINITION).values().iterator();
			while(it.hasNext())
			{
				EditorTreeObject object = it.next();
				object.removeDependency(RESOURCE, file);
			}
		}
		if (resObject.hasDependencies(ARTICLE))
		{
			it = resObject.getDependencies(ARTICLE).values().iterator();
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
				articleObject.removeDependency(RESOURCE, file);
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
			if (hasDependencies(MENUS))
			{
				it = getDependencies(MENUS).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency(ARTICLE_REFERENCE, file);
				}
			}
			if (hasDependencies(IMAGE))
			{
				it = getDependencies(IMAGE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency(ARTICLE, file);
				}
			}
			if (hasDependencies(RESOURCE))
			{
				it = getDependencies(RESOURCE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency(ARTICLE, file);
				}
			}
			if (hasDependencies(INFOBOX_DEFINITION))
			{
				it = getDependencies(INFOBOX_DEFINITION).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency(ARTICLE, file);
				}
			}
			if (hasDependencies(ARTICLE_REFERENCE))
			{
				it = getDependencies(ARTICLE_REFERENCE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency(REFERENCED_BY_ARTICLE, file);
				}
			}
			if (hasDependencies(REFERENCED_BY_ARTICLE))
			{
				it = getDependencies(REFERENCED_BY_ARTICLE).values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject otherArticle = (EditorArticleObject) it.next();
					otherArticle.markAsInvalid();
					addError(otherArticle, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(otherArticle.getFile());
					otherArticle.removeDependency(ARTICLE_REFERENCE, file);
				}
			}
			if (hasDependencies(INCLUDED_ARTICLE))
			{
				it = getDependencies(INCLUDED_ARTICLE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.removeDependency(INCLUDING_ARTICLE, file);
				}
			}
			if (hasDependencies(INCLUDING_ARTICLE))
			{
				it = getDependencies(INCLUDING_ARTICLE).values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject otherArticle = (EditorArticleObject) it.next();
					otherArticle.markAsInvalid();
					addError(otherArticle, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(otherArticle.getFile());
					otherArticle.removeDependency(INCLUDED_ARTICLE, file);
				}
			}
			if (hasDependencies(HEADER))
			{
				it = getDependencies(HEADER).values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject otherArticle = (EditorArticleObject) it.next();
					otherArticle.markAsInvalid();
					addError(otherArticle, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(otherArticle.getFile());
					otherArticle.removeDependency(ARTICLE_REFERENCE, file);
				}
			}
			if (hasDependencies(FOOTER))
			{
				it = getDependencies(FOOTER).values().iterator();
				while(it.hasNext())
				{
					EditorArticleObject otherArticle = (EditorArticleObject) it.next();
					otherArticle.markAsInvalid();
					addError(otherArticle, errorsManager, 
							MessagesLoader.getMessage("directoryparser.noarticle",
							new Object[]{articleObject.getArticleID()}));
					externalHandler.addFileToProcess(otherArticle.getFile());
					otherArticle.removeDependency(ARTICLE_REFERENCE, file);
				}
			}
			break;
		case '\u0003':
			if (hasDependencies(ARTICLE))
			{
				it = getDependencies(ARTICLE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency(INFOBOX_DEFINITION, file);
				}
			}
			break;
		case '\u0004':
			if (hasDependencies(IMAGE))
			{
				it = new ArrayList<EditorTreeObject>(getDependencies(IMAGE).values()).iterator();
				while(it.hasNext())
				{
					EditorImageObject imageObject = (EditorImageObject) it.next();
					removeFromModel(errorsManager, externalHandler, imageObject);
				}
			}
			break;
		case '\u0005':
			if (hasDependencies(RESOURCE))
			{
				it = new ArrayList<EditorTreeObject>(getDependencies(RESOURCE).values()).iterator();
				while(it.hasNext())
				{
					EditorResourceObject resObject = (EditorResourceObject) it.next();
					removeFromModel(errorsManager, externalHandler, resObject);
					resObject.removeDependency(RESOURCES_DEFINITION, file);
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
			if (hasDependencies(ARTICLE_REFERENCE))
			{
				it = getDependencies(ARTICLE_REFERENCE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency(MENUS, file);
				}
			}
			break;
		case '\f':
		case '\r':
			if (hasDependencies(ARTICLE_REFERENCE))
			{
				it = getDependencies(ARTICLE_REFERENCE).values().iterator();
				while(it.hasNext())
				{
					EditorTreeObject object = it.next();
					object.markAsInvalid();
					object.removeDependency(treeObject.getType(), file);
				}
			}

			if (hasDependencies(IMAGE))
			{
				it = getDependencies(IMAGE).values().iterator();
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
